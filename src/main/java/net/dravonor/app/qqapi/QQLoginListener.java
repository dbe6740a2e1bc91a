/*
 * Handles a QQ login result. When ret is 0, it stores the open id, access token and expiry on the
 * shared Tencent object and calls the page's wx_success with the open id; cancel and error call
 * wx_fail.
 */
package net.dravonor.app.qqapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.dravonor.app.WXPlugin;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        if (response == null) {
            return;
        }
        // A missing key or a non-JSON response is swallowed, and a non-zero ret calls neither
        // callback, so the page gets no reply.
        try {
            JSONObject jo = (JSONObject) response;

            int ret = jo.getInt("ret");

            if (ret == 0) {
                String openId = jo.getString("openid");
                String accessToken = jo.getString("access_token");
                String expires = jo.getString("expires_in");
                WXPlugin.mTencent.setOpenId(openId);
                WXPlugin.mTencent.setAccessToken(accessToken, expires);

                WXPlugin.sendJS("wx_success('" + openId + "');");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancel() {
        WXPlugin.sendJS("wx_fail();");
    }

    @Override
    public void onError(UiError error) {
        WXPlugin.sendJS("wx_fail();");
    }
}
