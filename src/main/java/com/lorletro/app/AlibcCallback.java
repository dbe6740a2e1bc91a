/*
 * Receives the trade SDK's results for pages opened from AlibcPlugin. A cart add is only logged. A
 * completed payment packs the paid orders, the app user id and the current login session's nick,
 * openId and openSid into a JSON array string, hands it to WXPlugin's
 * "yldUserService"/"saveTaobaoPay" request, and shows a toast. Failures are only logged.
 */
package com.lorletro.app;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.lorletro.xiaoche.MainActivity;

import net.dravonor.app.WXPlugin;

import org.json.JSONArray;

public class AlibcCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        // A result type other than cart or pay matches neither branch and is ignored.
        if (tradeResult.resultType.equals(ResultType.TYPECART)) {
            //加入购物车成功
            Log.e("AlibcCallback:","加入购物车成功");
        }
        else if (tradeResult.resultType.equals(ResultType.TYPEPAY)) {
            //支付成功
            Log.e("AlibcCallback:","支付成功,成功订单号为 "+tradeResult.payResult.paySuccessOrders);

            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            // 参数按 JSON 数组转义后上报
            JSONArray payInfo = new JSONArray();
            // Element order is fixed: orders, user id, nick, openId, openSid; String.valueOf turns
            // a null value into the text "null".
            payInfo.put(String.valueOf(tradeResult.payResult.paySuccessOrders));
            payInfo.put(String.valueOf(WXPlugin.yld_user_id));
            payInfo.put(String.valueOf(alibcLogin.getSession().nick));
            payInfo.put(String.valueOf(alibcLogin.getSession().openId));
            payInfo.put(String.valueOf(alibcLogin.getSession().openSid));
            WXPlugin.requestService("yldUserService", "saveTaobaoPay", payInfo.toString(), null, null);

            // Uses the static context set in MainActivity.onCreate, so that must have run first.
            Toast.makeText(MainActivity.application, "购买成功!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        //错误码：code, 错误信息：msg
        Log.e("AlibcCallback:","电商SDK出错,错误码="+code + " / 错误消息="+msg);
    }
}
