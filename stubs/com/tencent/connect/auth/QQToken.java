// Stand-in for the QQ SDK (a sign-in service that is not rebuilt here): the app id, openid and
// access token of one sign-in.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId;
    public String openId;
    public String accessToken;
    public String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
