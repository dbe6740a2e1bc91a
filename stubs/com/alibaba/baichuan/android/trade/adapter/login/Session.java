// Stand-in for the Taobao login SDK (a sign-in service that is not rebuilt here): a signed-in account.
package com.alibaba.baichuan.android.trade.adapter.login;

public class Session {
    public String nick;
    public String openId;
    public String openSid;
    public String avatarUrl;
}
