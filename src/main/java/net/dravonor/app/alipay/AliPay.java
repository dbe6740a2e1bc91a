/*
 * Runs an Alipay payment for a Cordova call and reports the outcome back to it. payV2 keeps the
 * CallbackContext in a field, runs the SDK's PayTask on a new thread, and posts the result map as
 * a Message to mHandler, which reads it through PayResult, shows a centered toast and completes
 * the context. The field holds only the latest context, so each result goes to whichever context
 * was passed last.
 */
package net.dravonor.app.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.apache.cordova.CallbackContext;

public class AliPay {
    private Activity activity = null;
    CallbackContext callbackContext = null;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付
     */
    public void payV2(final String orderInfo, CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The returned map is wrapped by PayResult in the handler, and its status string
                // alone picks the outcome.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.obj = result;
                // Posting through mHandler hands the toast and callback work to the thread whose
                // Looper the Handler was bound to when this object was built.
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中调用支付，结果通过 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast toast = Toast.makeText(activity, "支付成功！",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                callbackContext.success();
            } else {
                // "8000" 和 "6004" 视为订单处理中
                if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                    Toast toast = Toast.makeText(activity, "订单处理中，请稍后刷新查看结果！",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Pending statuses still count as success for the caller; only the toast text
                    // differs.
                    callbackContext.success();
                } else {
                    // 其他值判断为支付失败，"6001" 时不提示
                    if (!"6001".equals(resultStatus)) {
                        Toast toast = Toast.makeText(activity, "支付失败：" + resultStatus,
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    // Every other status ends in error with an empty message; 6001 only changes
                    // whether a toast is shown.
                    callbackContext.error("");
                }
            }
        }
    };
}
