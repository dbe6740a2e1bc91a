/*
 * Exposes the trade SDK to JavaScript as a Cordova plugin. execute maps the actions login, logout,
 * showCart, showOrder and showShop to methods that run SDK login or logout, or open H5 pages for
 * the cart, the orders or one fixed shop. Each page reports back through a new AlibcCallback. The
 * constructor builds the show and extra params once and shares them across all pages. Activity
 * results go to the auth SDK's callback context, and destroying the plugin shuts the trade SDK
 * down.
 */
package com.lorletro.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AlibcPlugin extends CordovaPlugin {

    /**
     * Passed with isAllOrder true when building the orders page.
     */
    private int orderType = 0;//订单类型
    /**
     * Only showShop passes this; cart and order pages always pass null instead.
     */
    private AlibcTaokeParams alibcTaokeParams = null;//淘客参数对象，可为null
    private String shopId = "144201106";//店铺入口
    /**
     * A single object reused by every page, so the title set in showShop stays on it and also
     * appears on cart or order pages opened afterwards.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    /**
     * Overwritten by each constructor call, so it holds the most recently created plugin.
     */
    public static AlibcPlugin instance;

    public AlibcPlugin() {
        instance = this;

        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        //自定义参数部分
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        // The SDK's pages answer through this activity; their results come back to this plugin.
        cordova.setActivityResultCallback(this);
        if ("login".equals(action)) {
            this.login(cordova.getActivity());
        }
        else if ("logout".equals(action)){
            this.logout(cordova.getActivity());
        }
        else if ("showCart".equals(action)){
            this.showCart(cordova.getActivity());
        }
        else if ("showOrder".equals(action)){
            this.showOrder(cordova.getActivity());
        }
        else if ("showShop".equals(action)){
            this.showShop(cordova.getActivity());
        }

        // Success is sent at once for every action, including unknown ones, before any login or
        // page result exists. Outcomes surface only as toasts or logs, and execute never returns
        // false.
        callbackContext.success();
        return true;
    }

    public void login(final Activity activity) {

        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The session fields read in onSuccess are available only after the login completes.
        alibcLogin.showLogin(activity,new AlibcLoginCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "登录成功 ", Toast.LENGTH_LONG).show();
                Log.e("avatarUrl:",alibcLogin.getSession().avatarUrl);
                Log.e("nick:",alibcLogin.getSession().nick);
                Log.e("openId:",alibcLogin.getSession().openId);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(activity, "登录失败 ", Toast.LENGTH_LONG).show();
            }
        });

    }

    public void logout(final Activity activity) {

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(activity, new LogoutCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "退出登录成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(activity, "退出登录失败 " + code + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showCart(final Activity activity) {
        AlibcBasePage alibcBasePage = new AlibcMyCartsPage();
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, null, exParams, new AlibcCallback());
    }

    public void showOrder(final Activity activity) {
        Boolean isAllOrder = true;
        AlibcBasePage alibcBasePage = new AlibcMyOrdersPage(orderType, isAllOrder);
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, null, exParams, new AlibcCallback());
    }

    public void showShop(final Activity activity) {
        // trim drops stray whitespace around the stored shop id.
        AlibcBasePage alibcBasePage = new AlibcShopPage(shopId.trim());
        alibcShowParams.setTitle("淘宝合作商城");
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new AlibcCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because execute registers this plugin for activity results, this forwarding is what lets
        // the auth SDK see the results its screens return.
        com.ali.auth.third.ui.context.CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The SDK is torn down before Cordova's own cleanup.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}
