// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here).
package com.alibaba.baichuan.android.trade.model;

import java.util.List;

public class TradeResult {
    public ResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
