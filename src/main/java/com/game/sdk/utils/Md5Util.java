/*
 * Provides hashing and string helpers used to sign SDK requests. md5 turns a string's UTF-8 bytes
 * into 32 lowercase hex characters and underlies sign, which hashes a sorted key=value string. It
 * also underlies createGameSign, which hashes a fixed-order payment string and uppercases the
 * hash. getFileMD5String hashes a file in chunks through getMessageDigest, bufferToHex and
 * appendHexPair, which read the hexDigits table. The other methods build random strings or sort
 * and join character and string arrays.
 */
package com.game.sdk.utils;

import android.content.Context;

import com.game.sdk.dialog.pay.bean.GamePayBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Md5Util {
    /**
     * Lowercase hex digits indexed by nibble value 0 to 15, read by appendHexPair.
     */
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    /**
     * Returns 32 lowercase hex characters, or an empty string if MD5 or UTF-8 is unavailable.
     */
    public static String md5(String s) {
        try {
            byte[] bytes = s.getBytes("UTF-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                // toHexString drops leading zeros, so single digits are padded: byte 0x0a gives
                // "a", written as "0a". The 0xFF mask turns a negative byte such as -1 into 255,
                // giving "ff".
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }



    /**
     * Keys are sorted in String order and written as k=v&, then key=<key> is appended and the text
     * hashed. For {b=2, a=1} and key k the hashed text is a=1&b=2&key=k. A null map returns null,
     * and a null value is written as "null".
     */
    public static String sign(Map<String, String> params, String key) {
        if (params == null) return null;
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            String v = params.get(k);
            sb.append(k + "=" + String.valueOf(v) + "&");
        }
        sb.append("key=" + key);
        return md5(sb.toString());
    }


    public static String encode(String s) {
        // Bubble-sorts a copy of the characters and logs it; the string returned is the argument s
        // itself.
        char[] asciiStr = s.toCharArray();
        String algorithmStr = "";
        for (int i = 0; i < asciiStr.length - 1; i++) {
            for (int j = 0; j < asciiStr.length - 1; j++) {
                char tempStr;
                if (asciiStr[j] > asciiStr[j + 1]) {
                    tempStr = asciiStr[j];
                    asciiStr[j] = asciiStr[j + 1];
                    asciiStr[j + 1] = tempStr;
                }
            }
            algorithmStr = "" + asciiStr;
            LogUtil.e("algorithmStr==   " + asciiStr);
        }
        System.out.println(asciiStr);
        LogUtil.e("algorithmStr==asciiStr    " + algorithmStr);
        return s;
    }


    /**
     * Each of the length characters comes from the 62-character alphabet, and nextInt(62) yields
     * indexes 0 to 61 to match it. A length of 0 or less gives an empty string; createGameSign
     * asks for 12.
     */
    public static String createRandomStr1(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            char charAt = str.charAt(number);
            sbf.append(charAt);
        }
        return sbf.toString();
    }


    /**
     * Returns the characters sorted by char code and prints them; "cBa" becomes "Bac" because
     * uppercase letters come before lowercase.
     */
    public static String createRandomStr1(String text) {

        char[] str = text.toCharArray();
        Arrays.sort(str);
        System.out.println(new String(str));
        return new String(str);
    }

    /**
     * Sorts in place, and returns the same array, by adjacent swaps that compare characters until
     * the first difference. When one string is a prefix of the other, the shorter goes first, so
     * {"ab", "a"} becomes {"a", "ab"}. Equal strings are never swapped.
     */
    public static String[] sortString(String[] str) {
        for (int i = 0; i < str.length; i++) {

            for (int j = 0; j < str.length - 1; j++) {
                String s;
                if (str[j].length() > str[j + 1].length()) {
                    for (int k = 0; k < str[j + 1].length(); k++) {
                        if (str[j].charAt(k) == str[j + 1].charAt(k)) {
                            continue;
                        } else if (str[j].charAt(k) < str[j + 1].charAt(k)) {
                            break;
                        } else {
                            s = str[j];
                            str[j] = str[j + 1];
                            str[j + 1] = s;
                            break;
                        }
                    }
                    // True only when the right string is a prefix of the longer left one; after a
                    // swap above, the shorter string is already on the left and this test fails.
                    if (str[j].startsWith(str[j + 1])) {
                        s = str[j];
                        str[j] = str[j + 1];
                        str[j + 1] = s;
                    }
                } else {
                    for (int k = 0; k < str[j].length(); k++) {
                        if (str[j].charAt(k) == str[j + 1].charAt(k)) {
                            continue;
                        } else if (str[j].charAt(k) < str[j + 1].charAt(k)) {
                            break;
                        } else {
                            s = str[j];
                            str[j] = str[j + 1];
                            str[j + 1] = s;
                            break;
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Puts ", " between entries but none after the last; an empty array gives an empty string.
     */
    public static String converToString(String[] s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length; i++) {
            String ss = s[i];
            if (i != s.length - 1) {
                sb.append(ss);
                sb.append(", ");
            } else {
                sb.append(ss);
            }
        }
        return sb.toString();
    }

    /**
     * Feeds the file to MD5 in 1024-byte chunks and returns lowercase hex; read errors propagate
     * as IOException.
     */
    public static String getFileMD5String(File file) throws IOException {
        MessageDigest messageDigest = Md5Util.getMessageDigest();
        InputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        while ((numRead = fis.read(buffer)) > 0) {
            messageDigest.update(buffer, 0, numRead);
        }
        fis.close();
        return bufferToHex(messageDigest.digest());
    }

    private static String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Encodes n bytes from offset m at two characters per byte, hence the 2 * n capacity.
     */
    private static String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    /**
     * High nibble first, then low: byte 0xA5 gives index 10 ('a') and 5 ('5'), so "a5". Masking
     * before the shift keeps a negative byte's sign bits out of the index.
     */
    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * Returns null, after printing the stack trace, when MD5 is unavailable.
     */
    private static MessageDigest getMessageDigest() {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }


    /**
     * Joins 13 request fields as key=value with & in alphabetical key order, appends secret_key
     * last, then MD5-hashes and uppercases the result. The nonce and timestamp made here are
     * written back into payBean, so the request carries the same values that were signed.
     */
    public static String createGameSign(GamePayBean payBean, Context context) {

        StringBuffer sortString = new StringBuffer();

        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        long timeDate = System.currentTimeMillis() / 1000;
        // 设备类型
        String device = "2";
        // 游戏包id
        String game_id = payBean.getGameId();
        // 渠道号
        String agent = PreferenceManager.getInstance().getGameChannel();
        // 应用id
        String appid = payBean.getAppId();
        //  游戏角色id
        String roleid = payBean.getRoleId();
        // 区服
        String serverid = payBean.getServerId();
        // 用户token
        String token = PreferenceManager.getInstance().getAccessToken();
        //  用户账号
        String username = PreferenceManager.getInstance().getUserName();
        // 随机字符串
        String noncestr = createRandomStr1(12);
        //  时间戳（秒）
        String timestamp = timeDate + "";
        payBean.setNoncestr(noncestr);
        payBean.setTimestamp(timestamp);
        //  透传字段
        String attach = payBean.getAttach();
        //  sdk版本
        String sdk_version = "2.0";
        //  秘钥
        String secret_key = "YOUR_SECRET_KEY";
        // Any change of order or field changes the resulting hash; null fields are written as
        // "null" by string concatenation.
        sortString.append("agent=" + agent)
                .append("&amount=" + payBean.getAmount())
                .append("&appid=" + appid)
                .append("&attach=" + attach)
                .append("&device=" + device)
                .append("&game_id=" + game_id)
                .append("&noncestr=" + noncestr)
                .append("&roleid=" + roleid)
                .append("&sdk_version=" + sdk_version)
                .append("&serverid=" + serverid)
                .append("&timestamp=" + timestamp)
                .append("&token=" + token)
                .append("&username=" + username)
                .append("&secret_key=" + secret_key)
        ;


        return Md5Util.md5(sortString.toString()).toUpperCase();


    }


}
