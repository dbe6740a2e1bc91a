/*
 * Receives callbacks from the WeChat SDK and reports their outcome to the page through
 * WXPlugin.sendJS. A share response maps straight to wx_success() or wx_fail(). A login response
 * starts a background thread that fetches a server token, trades the authorization code for an
 * access token and openid, then loads the user profile and passes it to wx_success as a script
 * object literal. The activity finishes after every response, while the login thread keeps running
 * on its own.
 */
package net.dravonor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.MessageFormat;

import net.dravonor.app.WXPlugin;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * MessageFormat fills the {0} placeholder with the authorization code from the login response.
	 */
	private static String GET_REQUEST_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
			+ WXPlugin.APP_ID
			+ "&secret="
			+ WXPlugin.SECRET_KEY
			+ "&code={0}&grant_type=authorization_code";
	/**
	 * {0} and {1} take the access token and the openid returned by the code exchange.
	 */
	private static String GET_REQUEST_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token={0}&openid={1}";
	private IWXAPI api;

	/**
	 * Turns a server reply into text that can sit inside a script literal. Parsed objects, arrays,
	 * numbers, booleans and null pass through as JSON, and a parsed string is re-quoted. Text that
	 * fails to parse, or parses to any other type, is quoted whole; for example, the reply abc
	 * parses as an unquoted string and becomes "abc".
	 */
	private static String toJsonLiteral(String text) {
		if (text == null)
			return "null";
		try {
			Object value = new JSONTokener(text).nextValue();
			if (value instanceof JSONObject || value instanceof JSONArray)
				return value.toString();
			if (value instanceof Number || value instanceof Boolean || value == JSONObject.NULL)
				return String.valueOf(value);
			if (value instanceof String)
				return JSONObject.quote((String) value);
		} catch (JSONException e) {
		}
		return JSONObject.quote(text);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handle is kept in a field so onNewIntent can reuse it; handleIntent dispatches to
		// onReq or onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, WXPlugin.APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent keeps getIntent() in step with the newest callback.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("exampleapp WXEntryActivity");
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendMessageToWX.Resp) {
			SendMessageToWX.Resp response = (SendMessageToWX.Resp) resp;
			// An errCode of 0 counts as success, and any other value is reported as failure.
			String js = response.errCode == 0 ? "wx_success();" : "wx_fail();";
			WXPlugin.sendJS(js);
		} else if (resp instanceof SendAuth.Resp) {
			final SendAuth.Resp response = (SendAuth.Resp) resp;
			final String code = response.code;
			// Without a code the network chain cannot run, so failure is reported at once.
			if (code == null) {
				WXPlugin.sendJS("wx_fail();");
			} else {
				// The network calls run off the main thread; results reach the page only through
				// sendJS, and exceptions are only printed.
				new Thread(new Runnable() {
					public void run() {
						try {
							JSONObject jsonObj = null;

							// 获取Token
							String yld_access_token = null;
							// The app id goes into a URL-encoded one-element array argument, and
							// the raw response body becomes yld_access_token.
							HttpGet httpGet = new HttpGet(
									MessageFormat
											.format(WXPlugin.HTTP_URL
													+ "xhr2.do?service=weixinService&method=accessToken&args=%5B%22{0}%22%5D",
													WXPlugin.APP_ID));
							HttpResponse httpResponse = new DefaultHttpClient()
									.execute(httpGet);
							if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								yld_access_token = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
							}

							// 使用授权码获取微信openid 等
							String url = MessageFormat.format(GET_REQUEST_ACCESS_TOKEN, code);
							httpGet = new HttpGet(url);
							httpResponse = new DefaultHttpClient().execute(httpGet);
							String userInfoUrl = null;
							if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								String result = EntityUtils.toString(httpResponse.getEntity());
								JSONTokener jsonParser = new JSONTokener(result);
								// getString throws if access_token or openid is absent, which ends
								// the thread through the outer catch.
								jsonObj = (JSONObject) jsonParser.nextValue();
								String access_token = jsonObj
										.getString("access_token");
								String openId = jsonObj.getString("openid");
								userInfoUrl = MessageFormat.format(
										GET_REQUEST_USER_INFO, access_token,
										openId);
							}

							// 微信用户信息获取
							httpGet = new HttpGet(userInfoUrl);
							httpGet.setHeader(
									"Content-Type",
									"application/x-www-form-urlencoded; charset=utf-8");
							String weixin_headimgurl = null;
							httpResponse = new DefaultHttpClient()
									.execute(httpGet);
							if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								String result = EntityUtils.toString(
										httpResponse.getEntity(), "utf-8");
								JSONTokener jsonParser = new JSONTokener(result);
								jsonObj = (JSONObject) jsonParser.nextValue();
								weixin_headimgurl = jsonObj.getString("headimgurl");
								try {
									// Cuts the avatar URL at its last "/0" and appends "/96", so
									// .../abc/0 becomes .../abc/96. If "/0" is missing,
									// lastIndexOf returns -1, substring throws and the default
									// image is used.
									if (weixin_headimgurl != null)
										weixin_headimgurl = weixin_headimgurl.substring(0, weixin_headimgurl.lastIndexOf("/0")) + "/96";
								} catch (Exception e) {
									weixin_headimgurl = null;
								}
								if (weixin_headimgurl == null)
									weixin_headimgurl = "http://www.exampleapp.example/images/exampleapp/head2.png";
							}

							int sex = 1;
							try {
								// Only 2 maps to gender "2"; anything else gives "1".
								sex = jsonObj.getInt("sex");
							} catch (Exception e) {}

							// the nickname is user-chosen text, so it is quoted and escaped for JS
							StringBuffer reply = new StringBuffer();
							// The keys are unquoted, so the result is a script object literal
							// rather than strict JSON; unionid, openid and nickname come from the
							// profile reply held in jsonObj.
							reply.append("{").append("yld_access_token:").append(toJsonLiteral(yld_access_token)).append(",")
							.append("unionid:").append(JSONObject.quote(jsonObj.getString("unionid"))).append(",")
								.append("openid:").append(JSONObject.quote(jsonObj.getString("openid"))).append(",")
								.append("nickname:").append(JSONObject.quote(jsonObj.getString("nickname"))).append(",")
									.append("gender:\"").append(sex==2?"2":"1").append("\",")
										.append("headimgurl:").append(weixin_headimgurl == null ? "\"null\"" : JSONObject.quote(weixin_headimgurl))
									.append("}");
							String js = "wx_success(" + reply.toString() + ")";
							WXPlugin.sendJS(js);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		// This runs for every response type, so the activity closes at once without waiting for
		// the login thread.
		finish();
	}
}
