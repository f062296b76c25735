/*
 * Converts between strings and native encrypted bytes through NativeApi, using unpadded
 * single-line Base64 as the text form. Encryption returns an empty string when the native side
 * gives null. Decryption returns an empty string when the native call throws or its bytes cannot
 * be turned into a String. randomString builds mixed letter-and-digit tokens.
 */
package com.fenralin.networklib;

import android.util.Base64;

import androidx.annotation.Keep;

import com.fenralin.lib.NativeApi;

import java.util.Random;

@Keep
public class EncryptUtil {
    public static String encrypt(int userAlias, int appAlias, String cookie, String packagename, long timestamp, String data) {
        byte[] ret = NativeApi.encryptApi(data, userAlias, appAlias, cookie, packagename, timestamp);
        return ret == null ? "" : encodeBase64(ret);
    }

    public static String decrypt(int userAlias, int appAlias, String cookie, String packagename, long timestamp, String base64) {
        byte[] data = decodeBase64(base64);
        try {
            byte[] orign = NativeApi.decryptApi(data, userAlias, appAlias, cookie, packagename, timestamp);
            // A null native result makes the String constructor throw, and the catch turns that
            // into an empty string.
            return new String(orign, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptData(String data) {
        byte[] ret = NativeApi.encryptData(data);
        return ret == null ? "" : encodeBase64(ret);
    }

    public static String decryptData(String base64) {
        byte[] data = decodeBase64(base64);
        try {
            byte[] orign = NativeApi.decryptData(data);
            return new String(orign, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeBase64(byte[] input) {
        // Flag 3 combines NO_PADDING and NO_WRAP: no trailing '=' and no line breaks.
        return Base64.encodeToString(input, 3);
    }

    public static byte[] decodeBase64(String input) {
        // Uses the same flags as encodeBase64, so its output decodes back. This call sits before
        // the try blocks in the callers.
        return Base64.decode(input, 3);
    }

    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // On average half the characters are letters and half are digits; a length of zero or
            // less gives an empty string.
            boolean numOrChar = random.nextInt(2) % 2 == 0;
            if (numOrChar) {
                // 65 and 97 are the codes of 'A' and 'a', so adding nextInt(26) picks an upper- or
                // lower-case letter; for example, 65 + 3 gives 'D'.
                int n = random.nextInt(2) % 2 == 0 ? 65 : 97;
                sb.append((char) (random.nextInt(26) + n));
            } else {
                sb.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sb.toString();
    }
}
