/*
 * Encrypts and decrypts UTF-8 text with Triple DES under one fixed key and carries the ciphertext
 * as Base64. It also builds request signatures from a nested MD5 hash. The public string methods
 * call encryptMode or decryptMode, and both derive a 24-byte key through build3DesKey, so text can
 * be recovered only with the same key string. Every public method catches exceptions and returns
 * an empty string instead of throwing.
 */
package com.brabevel.worktool.Util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * 3DES 加解密与签名
 */
public class AesUtil {
    /**
     * Passed both to SecretKeySpec and to Cipher.getInstance without naming a mode or padding, so
     * the provider's default mode and padding apply in both directions.
     */
    private static final String Algorithm = "DESede"; //定义 加密算法,可用 DES,DESede,Blowfish
    private static final String AesKey = "YOUR_3DES_KEY"; // 加密密钥
    private static final String signKey = "YOUR_SIGN_KEY"; // 签名密钥

    /**
     * 设置 之加密
     *
     * @param data 要加密的数据
     * @return 加密后的数据
     */
    public static String set3DesString(String data) {
        // Null or empty input, and any failure inside the try, leave this empty string as the
        // result, so callers cannot tell a failure from empty input.
        String reString = "";
        try {
            if (!TextUtils.isEmpty(data)) {
                // Base64.DEFAULT wraps long output with line breaks, and get3DesString decodes
                // with the same flag, which accepts them.
                reString = Base64.encodeToString(encryptMode(AesKey, data.getBytes("UTF-8")), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reString;
    }

    /**
     * 获取 之解密
     *
     * @param src 加密后的字符
     * @return 解密后的数据
     */
    public static String get3DesString(String src) {
        String reString = "";
        try {
            if (!TextUtils.isEmpty(src)) {
                byte[] res = Base64.decode(src, Base64.DEFAULT);
                res = decryptMode(AesKey, res);
                reString = new String(res, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reString;
    }

    /**
     * 加密
     *
     * @param key 密钥字符串
     * @param src 要加密的数据
     * @return 加密后的数据，失败返回 null
     */
    private static byte[] encryptMode(String key, byte[] src) {
        try {
            SecretKeySpec deskey = new SecretKeySpec(build3DesKey(key), Algorithm); //生成密钥
            Cipher c1 = Cipher.getInstance(Algorithm); // 加密
            c1.init(Cipher.ENCRYPT_MODE, deskey); // 初始化
            return c1.doFinal(src); // 加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解密
     *
     * @param key 密钥字符串
     * @param src 要解密的数据
     * @return 解密后的数据，失败返回 null
     */
    private static byte[] decryptMode(String key, byte[] src) {
        try {
            SecretKeySpec deskey = new SecretKeySpec(build3DesKey(key), Algorithm); //生成密钥
            Cipher c1 = Cipher.getInstance(Algorithm); // 解密
            c1.init(Cipher.DECRYPT_MODE, deskey); // 初始化
            return c1.doFinal(src); //解密
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //生成KEY
    private static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
        // Pads with zeros or truncates to exactly 24 bytes: a 10-byte key string fills bytes 0–9
        // and leaves 10–23 zero, while a 30-byte string keeps only its first 24 bytes. A key of
        // exactly 24 bytes takes the else branch and is copied whole. Lengths count UTF-8 bytes,
        // so a multi-byte character uses several slots.
        byte[] key = new byte[24];    //声明一个24位的字节数组，默认里面都是0
        byte[] temp = keyStr.getBytes("UTF-8"); //将字符串转成字节数组
        if (key.length > temp.length) { //如果temp不够24位，则拷贝temp数组整个长度的内容到key数组中
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, key, 0, key.length); //如果temp大于24位，则拷贝temp数组24个长度的内容到key数组中
        }
        return key;
    }

    // 获取 签名 cmd noncestr timestamp signKey
    public static String getSign(int cmd, String noncestr, String timestamp) {
        // Hashes twice: cmd 1001, noncestr "ab" and timestamp "5" join without separators into
        // "1001ab5", and that is MD5-hashed. The resulting 32 hex characters, followed by signKey,
        // are then hashed again.
        return strToMD5(strToMD5("" + cmd + noncestr + timestamp) + signKey);
    }

    /**
     * MD5加密字符串
     *
     * @param ourf 原字符串
     * @return 小写十六进制摘要，失败返回空字符串
     */
    public static String strToMD5(String ourf) {    //MD5加密算法
        String outf = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() here uses the platform default charset, unlike the explicit UTF-8 used
            // elsewhere in this class.
            md.update(ourf.getBytes());                    //对字符串加密
            byte b[] = md.digest();    //获得密文
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so negative values are shifted into 0–255, and values
                // below 16 get a leading zero. For example, byte -1 becomes 255 and then "ff", and
                // byte 10 becomes "0a". The 16-byte digest therefore gives 32 lowercase hex
                // characters.
                if (i < 0) i += 256;
                if (i < 16) buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            outf = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outf;
    }


}
