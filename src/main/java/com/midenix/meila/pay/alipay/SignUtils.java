package com.midenix.meila.pay.alipay;

import android.util.Base64;

import com.midenix.meila.util.LogUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a payment string was signed by the server: an RSA (SHA1withRSA) signature, key and
 * signature in Base64.
 */
public class SignUtils {

    /** True only when sign is a valid signature of content under publicKey. */
    public static boolean unsign(String content, String publicKey, String sign) {
        // Any failure (bad Base64, a bad key, null content) is logged and counts as not signed.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            // The bytes checked are the UTF-8 encoding, which must match what the server signed.
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtil.e("SignUtils", "" + e.getMessage());
            return false;
        }
    }
}
