/*
 * Turns a QQ user-info response into a script object with the nickname, a gender code and the
 * avatar URL, then passes it to the page's wx_success. Cancel and error do nothing.
 */
package net.dravonor.app.qqapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.dravonor.app.WXPlugin;

import org.json.JSONObject;

public class QQUserInfoListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		try{
			if (null == response) {
				return;
			}
			JSONObject jo = (JSONObject) response;
			// ret must be present but its value is ignored; a missing key aborts silently through
			// the catch.
			jo.getInt("ret");
			String nickName = jo.getString("nickname");
			String gender = jo.getString("gender");
			String headurl =  jo.getString("figureurl_qq_2");

			// Only a gender equal to the literal here maps to "1"; any other value, empty
			// included, maps to "2".
			String sex = "男".equals(gender) ? "1" : "2";

			StringBuffer reply = new StringBuffer();
			reply.append("{");
			// quote() escapes the user-chosen nickname so it stays a string literal in the script
			reply.append("nickname:").append(JSONObject.quote(nickName)).append(",");
			reply.append("gender:\"").append(sex).append("\",");
			reply.append("headimgurl:\"").append(headurl).append("\"");
			reply.append("}");

			WXPlugin.sendJS("wx_success("+reply.toString()+")");
		}catch(Exception e){}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
	}
}
