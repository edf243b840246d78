/*
 * Converts between plaintext and AES-CBC ciphertext written as lowercase hex, using a key and IV
 * passed as strings whose default-charset bytes become the raw key and IV. Encryption UTF-8
 * encodes the text, pads with PKCS5, encrypts and hex-encodes the result. Decryption reverses
 * these steps through hexToBytes. Both return null for empty input or any failure.
 */
package com.book.bo.weird.talk.ground.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiCrypter {

    public static String bytesToHex(byte[] b) {
        if (b == null) {
            return null;
        }
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            int dig = b[i] & 0xFF;
            // Pads single-digit values so every byte becomes exactly two characters, e.g. 0x0A
            // gives "0a" rather than "a", which lets hexToBytes read the result two characters at
            // a time.
            if (dig < 16) {
                ret += "0" + Integer.toHexString(dig);
            } else {
                ret += Integer.toHexString(dig);
            }
        }
        return ret;
    }

    public static String decrypt(String src, String keys, String ivs) {
        if (src == null || src.length() == 0) {
            return null;
        }
        try {
            // AES needs a 16-byte IV and a 16, 24 or 32 byte key, so strings of other byte lengths
            // make init throw and the method return null.
            IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());
            SecretKeySpec key = new SecretKeySpec(keys.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] buf = hexToBytes(src);
            byte[] decrypted = cipher.doFinal(buf);
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String src, String keys, String ivs) {
        byte[] result = null;
        if (src == null || src.length() == 0) {
            return null;
        }
        try {
            IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());
            SecretKeySpec key = new SecretKeySpec(keys.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            result = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // On failure result stays null, so bytesToHex also returns null.
            e.getMessage();
        }
        return bytesToHex(result);
    }

    public static byte[] hexToBytes(String src) {
        if (src == null) {
            return null;
        }
        if (src.length() < 2) {
            return null;
        }
        // An odd-length string drops its last character, e.g. "abc" gives the single byte 0xab. A
        // non-hex pair throws NumberFormatException, which decrypt catches.
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            int t = i * 2;
            String s = src.substring(t, t + 2);
            ret[i] = (byte) Integer.parseInt(s, 16);
        }
        return ret;
    }
}
