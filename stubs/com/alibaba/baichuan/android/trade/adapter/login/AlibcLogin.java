// Stand-in for the Taobao login SDK (a sign-in service that is not rebuilt here). No one is signed
// in unless a test's own call gives an account; answers come later on the main looper.
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session account;
    private Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** Gives the account that the next showLogin signs in (null: the user does not sign in). */
    public void setAccount(Session account) {
        this.account = account;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, final AlibcLoginCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onFailure(-1, "not signed in");
                } else {
                    session = account;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(Activity activity, final LogoutCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                account = null;
                session = new Session();
                callback.onSuccess();
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
