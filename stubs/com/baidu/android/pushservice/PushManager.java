// Stand-in for the Baidu push client (no push server here): keeps the key it was started with.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static int loginType;
    public static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.loginType = loginType;
        PushManager.apiKey = apiKey;
    }
}
