// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here): init answers
// success later on the main looper; destory is only remembered.
package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static boolean destroyed;

    public static void asyncInit(Context context, final AlibcTradeInitCallback callback) {
        destroyed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void destory() {
        destroyed = true;
    }
}
