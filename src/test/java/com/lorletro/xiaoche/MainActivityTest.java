/*
 * Checks what MainActivity sets up. After create alone, the start page is loaded, the app keys are
 * copied into WXPlugin and the push clients, and WXPlugin is registered. After a full start,
 * resume has run queryRecordList in the page.
 */
package com.lorletro.xiaoche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import net.dravonor.app.WXPlugin;
import net.dravonor.app.baiduapi.BaiduPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startCopiesTheKeysRegistersPushAndLoadsTheStartPage() throws Exception {
        // Only create runs, so the last page is still the start page that resume would replace.
        ActivityController<MainActivity> app = App.launch().create();
        assertEquals("https://localhost/index.html", App.page(app.get()));
        assertEquals("1100000000", WXPlugin.QQ_APP_ID);
        assertEquals("wx0000000000000000", WXPlugin.APP_ID);
        assertEquals("2882303761500000000", MiPushClient.appId);
        assertEquals("5100000000000", MiPushClient.appKey);
        assertEquals("BaiduApiKey000000000000", BaiduPushReceiver.API_KEY);
        assertEquals("BaiduApiKey000000000000", com.baidu.android.pushservice.PushManager.apiKey);
        assertNotNull(PushManager.getInstance().context);
        assertNotNull(App.webView(app.get()).getPluginManager().getPlugin("WXPlugin"));
        // This value comes from the preference that WXPlugin.initialize reads.
        assertEquals("http://127.0.0.1:8080/", WXPlugin.HTTP_URL);
    }

    @Test
    public void resumeQueriesTheRecordList() {
        MainActivity activity = App.start().get();
        assertEquals("javascript:queryRecordList();", App.page(activity));
    }
}
