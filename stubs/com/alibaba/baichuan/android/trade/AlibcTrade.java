// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here): show keeps what
// it was given and reports no trade by itself.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    public static AlibcBasePage page;
    public static AlibcShowParams showParams;
    public static AlibcTaokeParams taokeParams;
    public static Map<String, String> exParams;
    public static AlibcTradeCallback callback;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        AlibcTrade.page = page;
        AlibcTrade.showParams = showParams;
        AlibcTrade.taokeParams = taokeParams;
        AlibcTrade.exParams = exParams;
        AlibcTrade.callback = callback;
    }
}
