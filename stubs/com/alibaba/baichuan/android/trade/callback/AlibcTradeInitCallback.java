// Stand-in for the Taobao trade SDK (a shopping and sign-in service that is not rebuilt here).
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
