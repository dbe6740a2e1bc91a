/*
 * Copies the resultStatus and result entries from a pay answer map; each field is null when its
 * key is missing.
 */
package net.dravonor.app.alipay;

import java.util.Map;

/**
 * Reads the resultStatus and result of the map that PayTask.payV2 answers.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
