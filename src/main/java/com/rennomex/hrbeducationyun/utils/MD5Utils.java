/*
 * Hashes a string to the lowercase hex text of its MD5 digest: the one method encodes the string
 * as UTF-8, digests the bytes and formats each byte as two hex digits.
 */
package com.rennomex.hrbeducationyun.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class MD5Utils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制，例如 "123456" -> "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String get32MD5Str(String str) {
        try {
            // A new MessageDigest is made on every call, so no digest state is shared between
            // callers; a null str throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, e.g. byte -1 becomes 255 and prints
                // "ff"; %02x pads to two digits, e.g. 0x0a prints "0a", so 16 bytes always give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // every Java platform has MD5 and UTF-8
            throw new IllegalStateException(e);
        }
    }
}
