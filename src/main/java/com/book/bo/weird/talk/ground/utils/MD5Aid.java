/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or
 * null if hashing fails, including for a null input, which throws inside the try.
 */
package com.book.bo.weird.talk.ground.utils;

import java.security.MessageDigest;

public class MD5Aid {
    public static String toMd5(String str) {
        try {
            byte[] data = str.getBytes();
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(data);
            byte[] digest = m.digest();
            StringBuilder sb = new StringBuilder();
            for (byte datum : digest) {
                int i = datum & 0xFF;
                // Zero-pads values below 16 so each byte contributes exactly two characters.
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
