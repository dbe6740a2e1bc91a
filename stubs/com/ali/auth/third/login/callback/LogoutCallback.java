// Stand-in for the Taobao login SDK (a sign-in service that is not rebuilt here).
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
