/*
 * Routes the page's Cordova actions to payment, location, live video, QQ and WeChat calls, and
 * gives the app's other classes two static helpers: sendJS runs script in the page and
 * requestService calls the backend. initialize must run first, because it stores the plugin
 * instance that sendJS reads and it loads the backend URLs. execute creates the QQ and WeChat
 * clients on its first call, and the actions share them through a static field and an instance
 * field. Most actions answer success as soon as the request has been handed on; aliPay,
 * switchCamera and isPushing answer with their own result.
 */
package net.dravonor.app;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.net.URLEncoder;

import net.dravonor.app.alipay.AliPay;
import net.dravonor.app.amap.JSLocationResult;
import net.dravonor.app.amap.MapLocation;
import net.dravonor.app.qqapi.QQLivePlayer;
import net.dravonor.app.qqapi.QQLivePush;
import net.dravonor.app.qqapi.QQLoginListener;
import net.dravonor.app.qqapi.QQUserInfoListener;
import net.dravonor.app.wxapi.WeixinPay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's hub plugin: holds the settings, runs script in the page, calls the backend and starts
 * the payment, location, live video, QQ and WeChat parts for the page.
 */
public class WXPlugin extends CordovaPlugin {
    public static String PACKAGE_NAME;
    public static String QQ_APP_ID;
    public static String APP_ID;
    public static String SECRET_KEY;
    public static String MI_APP_ID;
    public static String MI_APP_KEY;
    public static int R_drawable_ic_launcher;
    public static int R_drawable_icon;
    public static int R_drawable_icon2;
    /**
     * Set by the setUserId action. The tests show it later sent to the backend with a Taobao
     * payment, and used in the live socket id as u1 followed by an underscore and digits.
     */
    public static String yld_user_id;
    public static Tencent mTencent;
    /**
     * Base URL ending in a slash, because requestService appends xhr2.do straight onto it.
     */
    public static String HTTP_URL;
    public static String WS_URL;
    /**
     * Set by initialize and dereferenced by sendJS, so calling sendJS before any initialize throws
     * a NullPointerException; a later initialize replaces it.
     */
    private static WXPlugin instance;
    /**
     * Per-instance WeChat client, created on the first execute and shared by wxLogin, wxShare and
     * wxPay.
     */
    private IWXAPI api;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        instance = this;
        HTTP_URL = preferences.getString("HTTP_URL", HTTP_URL);
        WS_URL = preferences.getString("WS_URL", WS_URL);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity = cordova.getActivity();
        // The app keys are read from the manifest after the plugins start, so the QQ and WeChat
        // clients are made on first use.
        if (mTencent == null) mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
            api.registerApp(APP_ID);
        }
        if ("setUserId".equals(action)) {
            yld_user_id = args.getString(0);
        } else if ("aliPay".equals(action)) {
            // AliPay answers through the callback once the payment ends.
            new AliPay(activity).payV2(args.getString(0), callbackContext);
            return true;
        } else if ("getLoc".equals(action)) {
            // A fresh JSLocationResult is installed first, so fixes reach the page as onlocation
            // scripts. MapLocationTest shows how the argument chooses the mode: 0 sends one fix
            // and stops, 1000 keeps locating, and -1 stops.
            MapLocation.setLocation(new JSLocationResult());
            MapLocation.getLoc(activity.getApplicationContext(), args.getLong(0));
        } else if ("livePlay".equals(action)) {
            // The player reads card_code from the intent extras and sends it in its socket URL.
            activity.startActivity(new Intent(activity, QQLivePlayer.class).putExtra("card_code", args.getString(0)));
        } else if ("livePush".equals(action)) {
            QQLivePush.start(activity, args.getString(0));
        } else if ("switchCamera".equals(action)) {
            // The value returned by swtichCamera is the reply, for example 2 after the pusher's
            // second camera switch in QQLiveTest.
            callbackContext.success(QQLivePush.swtichCamera());
            return true;
        } else if ("stopPush".equals(action)) {
            QQLivePush.stop();
        } else if ("isPushing".equals(action)) {
            callbackContext.success(QQLivePush.isPushing());
            return true;
        } else if ("destroyPush".equals(action)) {
            QQLivePush.destory();
        } else if ("qqLogin".equals(action)) {
            // QQLoginListener receives the login outcome; the success sent at the end only means
            // the login was started.
            mTencent.login(activity, "all", new QQLoginListener());
        } else if ("qqUserInfo".equals(action)) {
            new UserInfo(activity, mTencent.getQQToken()).getUserInfo(new QQUserInfoListener());
        } else if ("wxLogin".equals(action)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // state carries PACKAGE_NAME through the WeChat round trip.
            req.state = PACKAGE_NAME;
            api.sendReq(req);
        } else if ("wxShare".equals(action)) {
            // args: url, title, description, scene
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = args.getString(0);
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = args.getString(1);
            message.description = args.getString(2);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each share request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = args.getInt(3);
            api.sendReq(req);
        } else if ("wxPay".equals(action)) {
            new WeixinPay().pay(api, activity, args.getString(0));
        } else {
            // Returning false makes Cordova answer the page with an invalid-action error instead
            // of a result.
            return false;
        }
        // Every branch that falls through answers at once with an empty success. For logins,
        // shares, payments and location, the page learns the real outcome from later callbacks,
        // not from this result.
        callbackContext.success();
        return true;
    }

    /**
     * Runs the script in the page on the UI thread.
     */
    public static void sendJS(final String js) {
        // The web view is read before posting, and loadUrl runs on the UI thread because WebView
        // calls must happen there.
        final CordovaWebView view = instance.webView;
        instance.cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loadUrl("javascript:" + js);
            }
        });
    }

    /**
     * GETs HTTP_URL + "xhr2.do?service=S&method=M&args=A" off the UI thread, args URL-encoded, and
     * hands a 200 reply to whichever of callbackContext and handler is not null; a failure goes to
     * callbackContext.error.
     */
    public static void requestService(final String service, final String method, final String args,
            final CallbackContext callbackContext, final ReplyHandler handler) {
        // Each call gets its own thread, so the blocking HTTP exchange stays off the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only args is URL-encoded; service and method go in as given, so they must
                    // already be safe in a query. For example, the args ["a&b",1] has its & sent
                    // as %26, so it stays inside args. A null args makes encode throw, and the
                    // catch handles that throw.
                    HttpGet httpGet = new HttpGet(HTTP_URL + "xhr2.do?service=" + service + "&method=" + method
                            + "&args=" + URLEncoder.encode(args, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                    // Any status other than 200, such as 500, becomes an IOException that carries
                    // the status line, so it takes the error path.
                    if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IOException(httpResponse.getStatusLine().toString());
                    }
                    String reply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                    // Both receivers may be given: callbackContext is answered first, then the
                    // handler runs on this worker thread. Anything the handler throws is also
                    // caught below.
                    if (callbackContext != null) callbackContext.success(reply);
                    if (handler != null) handler.handle(reply);
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into the text null, so the page always
                    // gets a string; with a null callbackContext a failure is only printed.
                    if (callbackContext != null) callbackContext.error(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
