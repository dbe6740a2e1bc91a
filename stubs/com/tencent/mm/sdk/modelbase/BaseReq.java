// Stand-in for the WeChat SDK (a sign-in and pay service that is not rebuilt here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
