/*
 * Drives AlibcPlugin through App.exec on a started MainActivity. It checks what reaches the trade
 * SDK, the loopback backend and the toasts. Login and logout are read back from the latest toast,
 * page actions from the page and parameters the SDK received, and a paid trade from the backend
 * query. The last test checks that activity results and teardown are passed on to the SDK.
 */
package com.lorletro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.adapter.login.Session;
import com.alibaba.baichuan.android.trade.model.ResultType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;

import java.util.Collections;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlibcPluginTest {
    /**
     * One idle round lets toasts posted from other threads appear before the latest one is read;
     * if the action shows none, an earlier toast is returned.
     */
    private String toastAfter(MainActivity activity, String action) throws Exception {
        App.exec(activity, "AlibcPlugin", action, "[]");
        App.idle(1);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginAndLogoutAnswerWithToasts() throws Exception {
        // With no account set, login shows the failed toast; after setAccount it succeeds, and
        // logout then clears the session nick.
        MainActivity activity = App.start().get();
        assertEquals("登录失败 ", toastAfter(activity, "login"));
        Session account = new Session();
        account.nick = "nick";
        account.openId = "oid";
        account.avatarUrl = "http://127.0.0.1/a.png";
        AlibcLogin.getInstance().setAccount(account);
        assertEquals("登录成功 ", toastAfter(activity, "login"));
        assertEquals("退出登录成功", toastAfter(activity, "logout"));
        assertNull(AlibcLogin.getInstance().getSession().nick);
    }

    @Test
    public void pagesReachTheTradeSdk() throws Exception {
        MainActivity activity = App.start().get();
        // Each show action replaces AlibcTrade.page, so each check must run before the next exec.
        App.exec(activity, "AlibcPlugin", "showCart", "[]");
        assertTrue(AlibcTrade.page instanceof AlibcMyCartsPage);
        assertEquals("appisvcode", AlibcTrade.exParams.get("isv_code"));
        App.exec(activity, "AlibcPlugin", "showOrder", "[]");
        AlibcMyOrdersPage orders = (AlibcMyOrdersPage) AlibcTrade.page;
        assertEquals(0, orders.orderType);
        assertTrue(orders.allOrders);
        App.exec(activity, "AlibcPlugin", "showShop", "[]");
        assertEquals("144201106", ((AlibcShopPage) AlibcTrade.page).shopId);
        assertEquals("淘宝合作商城", AlibcTrade.showParams.title);
        // An action the plugin does not know still answers OK rather than an error.
        assertEquals(PluginResult.Status.OK.ordinal(), App.exec(activity, "AlibcPlugin", "other", "[]").next().getStatus());
    }

    @Test
    public void paidTradeIsSavedAndCartTradeIsNot() throws Exception {
        MainActivity activity = App.start().get();
        App.exec(activity, "WXPlugin", "setUserId", "[\"u1\"]");
        Session account = new Session();
        account.nick = "nick";
        account.openId = "oid";
        account.openSid = "osid";
        AlibcLogin.getInstance().setAccount(account);
        toastAfter(activity, "login");
        // showCart registers the trade callback that receives the two results below.
        App.exec(activity, "AlibcPlugin", "showCart", "[]");
        try (App.Backend backend = new App.Backend(200, "1")) {
            TradeResult cart = new TradeResult();
            cart.resultType = ResultType.TYPECART;
            AlibcTrade.callback.onTradeSuccess(cart);
            TradeResult paid = new TradeResult();
            paid.resultType = ResultType.TYPEPAY;
            paid.payResult = new TradeResult.PayResult();
            paid.payResult.paySuccessOrders = Collections.singletonList("1001");
            AlibcTrade.callback.onTradeSuccess(paid);
            // The order list goes in as its toString, so ["1001"] becomes [1001], followed by user
            // id, nick, openId and openSid. The cart result was fed first, so if it had sent a
            // query, next would have returned that query instead.
            assertEquals("service=yldUserService&method=saveTaobaoPay&args=[\"[1001]\",\"u1\",\"nick\",\"oid\",\"osid\"]",
                    backend.next());
            // The empty queue shows the paid trade sent exactly one query.
            assertTrue(backend.queries.isEmpty());
            assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void activityResultAndTeardownReachTheSdk() throws Exception {
        ActivityController<MainActivity> app = App.start();
        MainActivity activity = app.get();
        App.exec(activity, "AlibcPlugin", "showCart", "[]");
        Intent request = new Intent(Intent.ACTION_VIEW);
        // Request code 7 and this exact data intent must reach the auth library's CallbackContext
        // when the result comes back.
        activity.startActivityForResult(request, 7);
        Intent data = new Intent();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        assertEquals(7, com.ali.auth.third.ui.context.CallbackContext.requestCode);
        assertSame(data, com.ali.auth.third.ui.context.CallbackContext.data);
        assertFalse(AlibcTradeSDK.destroyed);
        // The SDK's destroyed flag stays false until the activity is destroyed.
        app.pause().stop().destroy();
        assertTrue(AlibcTradeSDK.destroyed);
    }
}
