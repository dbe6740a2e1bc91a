/*
 * Unpacks a server reply into a payment request and sends it through the given API handle.
 */
package net.dravonor.app.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeixinPay {

	public void pay(IWXAPI api, Activity activity, String reply) {
		// reply holds the pay parameters as key=value pairs joined by '&', in a fixed order
		String[] replyArr = reply.split("&");
		PayReq req = new PayReq();
		// Each replace strips the key prefix from one part. A reply with fewer than seven parts
		// throws ArrayIndexOutOfBoundsException before sendReq.
		req.appId = replyArr[0].replace("appid=", "");
		req.nonceStr = replyArr[1].replace("noncestr=", "");
		req.packageValue = replyArr[2].replace("package=", "");
		req.partnerId = replyArr[3].replace("partnerid=", "");
		req.prepayId = replyArr[4].replace("prepayid=", "");
		req.timeStamp = replyArr[5].replace("timestamp=", "");
		req.sign = replyArr[6].replace("sign=", "");
		api.sendReq(req);
	}
}
