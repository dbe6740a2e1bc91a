/*
 * Robolectric checks of WXPlugin's WeChat actions against the stub SDK. Sent requests are read
 * from the end of WXAPIFactory.SENT. WeChat's answers arrive by opening WXEntryActivity with
 * extras that the stub's handleIntent turns into responses. Each check then reads the page's last
 * script through App.page.
 */
package net.dravonor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixinTest {
    private final MainActivity activity = App.start().get();

    /** WXEntryActivity opened with an answer of WeChat's; the page's last script. */
    private String answer(int type, int errCode, String code) {
        // Type 1 is a sign-in answer and 2 a share answer; the entry activity must finish during
        // create, or the assertion fails.
        Intent intent = new Intent(activity, WXEntryActivity.class).putExtra(WXAPIFactory.COMMAND_TYPE, type)
                .putExtra(WXAPIFactory.ERR_CODE, errCode).putExtra(WXAPIFactory.AUTH_CODE, code);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        return App.page(activity);
    }

    @Test
    public void loginAndShareSendTheirRequests() throws Exception {
        App.exec(activity, "WXPlugin", "wxLogin", "[]");
        assertEquals("snsapi_userinfo", ((SendAuth.Req) last()).scope);
        App.exec(activity, "WXPlugin", "wxShare", "[\"http://127.0.0.1/p\",\"T\",\"D\",1]");
        SendMessageToWX.Req share = (SendMessageToWX.Req) last();
        assertEquals("http://127.0.0.1/p", share.message.mediaObject.webpageUrl);
        assertEquals("T", share.message.title);
        assertEquals("D", share.message.description);
        assertEquals(1, share.scene);
    }

    @Test
    public void answersReachThePage() throws Exception {
        assertEquals("javascript:wx_success();", answer(2, 0, null));
        assertEquals("javascript:wx_fail();", answer(2, -2, null));
        App.exec(activity, "WXPlugin", "setUserId", "[\"u1\"]");
        // A sign-in answer with no code must fail even after a user id is set.
        assertEquals("javascript:wx_fail();", answer(1, 0, null));
        // The backend answers 200 with the body "token"; the request it records must name the app
        // id, not the code c1.
        try (App.Backend backend = new App.Backend(200, "\"token\"")) {
            answer(1, 0, "c1");
            assertEquals("service=weixinService&method=accessToken&args=[\"wx0000000000000000\"]", backend.next());
        }
    }

    @Test
    public void payFillsTheRequest() throws Exception {
        App.exec(activity, "WXPlugin", "wxPay",
                "[\"appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=PR&timestamp=T&sign=S\"]");
        PayReq pay = (PayReq) last();
        assertEquals("A N Sign=WXPay P PR T S", String.join(" ", pay.appId, pay.nonceStr, pay.packageValue,
                pay.partnerId, pay.prepayId, pay.timeStamp, pay.sign));
    }

    /**
     * Takes the newest request, so each check must follow the action that sent it; with nothing
     * sent, get(-1) throws.
     */
    private static Object last() {
        return WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
    }
}
