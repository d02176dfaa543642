/*
 * Splits the raw string on semicolons and fills each field whose part starts with its key; an
 * empty input leaves all three fields null.
 */
package com.midenix.meila.pay.alipay;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer, "resultStatus={..};memo={..};result={..}", split into its fields.
 */
public class PayResult {
    public String resultStatus;
    public String memo;
    public String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult))
            return;
        // resultStatus is tested before result because "result" is also a prefix of
        // "resultStatus".
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus"))
                resultStatus = valueOf(part, "resultStatus");
            else if (part.startsWith("memo"))
                memo = valueOf(part, "memo");
            else if (part.startsWith("result"))
                result = valueOf(part, "result");
        }
    }

    private String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}"))
            return null;
        // For example, "memo={ok}" with the key memo gives "ok"; a part that lacks the braces
        // gives null.
        return part.substring(prefix.length(), part.length() - 1);
    }
}
