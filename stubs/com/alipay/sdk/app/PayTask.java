// Stand-in for Alipay's PayTask (a billing service that is not rebuilt here): every payment answers
// unpaid (6001) unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payments answer. */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    /**
     * Ignores both arguments and returns at once, unlike Alipay's blocking payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
