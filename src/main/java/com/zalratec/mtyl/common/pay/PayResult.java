/*
 * Splits Alipay's raw answer on semicolons and keeps the braced values of the resultStatus and
 * result items. An empty or null input leaves both fields null.
 */
package com.zalratec.mtyl.common.pay;

import android.text.TextUtils;

/**
 * Alipay's answer to PayTask.pay, read from its text form
 * "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // This test must come before the result test, because an item starting with
            // resultStatus also starts with result.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    /**
     * Takes the text after key={ up to the last closing brace, so result={a{b}} gives a{b}.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
