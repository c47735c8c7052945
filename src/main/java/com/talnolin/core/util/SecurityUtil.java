package com.talnolin.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * @category 請求參數簽名
 */
public class SecurityUtil {

    /**
     * Signs the request parameters: they are sorted by key, joined as key=value with '&' and
     * hashed with MD5 (lower-case hex), so the result does not depend on the map's iteration order.
     * The map itself is not changed.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by String order, which is case-sensitive, so "B" sorts
        // before "a". A null key throws NullPointerException and a null value is appended as
        // "null". For example, {b=2, a=1} signs "a=1&b=2". Values are not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two digits, so the 16-byte MD5 digest becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new RuntimeException(e);
        }
    }
}
