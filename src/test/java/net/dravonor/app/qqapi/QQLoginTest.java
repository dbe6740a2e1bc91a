/*
 * Robolectric checks of WXPlugin's QQ actions: a test starts an action with App.exec, hands JSON
 * answers straight to the QQ listeners and reads the page's last script from App.page. qqLogin
 * alone is expected to leave wx_fail, since the stub QQ client cancels every login.
 */
package net.dravonor.app.qqapi;

import static org.junit.Assert.assertEquals;

import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;

import net.dravonor.app.WXPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {
    /**
     * JUnit builds a new test object for each test, so each test gets its own started
     * MainActivity.
     */
    private final MainActivity activity = App.start().get();

    @Test
    public void loginAnswersThePage() throws Exception {
        App.exec(activity, "WXPlugin", "qqLogin", "[]");
        assertEquals("javascript:wx_fail();", App.page(activity));
        QQLoginListener listener = new QQLoginListener();
        listener.onComplete(new JSONObject("{\"ret\":0,\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":\"7776000\"}"));
        assertEquals("javascript:wx_success('o1');", App.page(activity));
        assertEquals("o1", WXPlugin.mTencent.getQQToken().openId);
        assertEquals("t1", WXPlugin.mTencent.getQQToken().accessToken);
        // An answer with ret 1 must change nothing: the page still holds the first success.
        listener.onComplete(new JSONObject("{\"ret\":1,\"openid\":\"o2\",\"access_token\":\"t2\",\"expires_in\":\"1\"}"));
        assertEquals("javascript:wx_success('o1');", App.page(activity));
    }

    @Test
    public void userInfoReachesThePage() throws Exception {
        App.exec(activity, "WXPlugin", "qqUserInfo", "[]");
        QQUserInfoListener listener = new QQUserInfoListener();
        // The quote in the nickname must come out escaped, and 男 maps to gender 1, 女 to 2 below.
        listener.onComplete(new JSONObject("{\"ret\":0,\"nickname\":\"a\\\"b\",\"gender\":\"男\",\"figureurl_qq_2\":\"http://127.0.0.1/h.png\"}"));
        assertEquals("javascript:wx_success({nickname:\"a\\\"b\",gender:\"1\",headimgurl:\"http://127.0.0.1/h.png\"})", App.page(activity));
        listener.onComplete(new JSONObject("{\"ret\":0,\"nickname\":\"c\",\"gender\":\"女\",\"figureurl_qq_2\":\"\"}"));
        assertEquals("javascript:wx_success({nickname:\"c\",gender:\"2\",headimgurl:\"\"})", App.page(activity));
    }
}
