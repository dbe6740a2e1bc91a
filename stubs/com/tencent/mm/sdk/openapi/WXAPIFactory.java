// Stand-in for the WeChat SDK (a sign-in and pay service that is not rebuilt here). There is no
// WeChat app: sendReq keeps the request and nothing answers by itself. handleIntent reads the
// answer WeChat sends to WXEntryActivity from the intent's extras: "type" (1 auth, 2 share),
// "errCode" and, for auth, "code".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final String COMMAND_TYPE = "type";
    public static final String ERR_CODE = "errCode";
    public static final String AUTH_CODE = "code";
    public static final List<BaseReq> SENT = new ArrayList<>();

    /**
     * appId and checkSignature are ignored here; the WeChat SDK's API object uses them for
     * registration and signature checks.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                switch (intent.getIntExtra(COMMAND_TYPE, 0)) {
                    case 1:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra(AUTH_CODE);
                        resp = auth;
                        break;
                    case 2:
                        resp = new SendMessageToWX.Resp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
