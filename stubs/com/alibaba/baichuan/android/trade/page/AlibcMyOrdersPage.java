// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public final int orderType;
    public final boolean allOrders;

    public AlibcMyOrdersPage(int orderType, boolean allOrders) {
        this.orderType = orderType;
        this.allOrders = allOrders;
    }
}
