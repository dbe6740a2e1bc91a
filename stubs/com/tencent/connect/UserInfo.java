// Stand-in for the QQ SDK (a sign-in service that is not rebuilt here): there is no QQ app, so
// getUserInfo answers as a user who cancels, later on the main looper.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.cancelLater(listener);
    }
}
