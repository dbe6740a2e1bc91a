// Stand-in for the Xiaomi push client (no push server here): keeps the keys it was registered with.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String appId;
    public static String appKey;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }
}
