package com.ta.utdid2.a.a;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    // Formats bytes as upper-case hex
    private static String a(byte[] bytes) {
        if(bytes == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for(int i = 0; i < bytes.length; ++i) {
            a_2.a(buffer, bytes[i]);
        }

        return buffer.toString();
    }

    private static void a(StringBuffer buffer, byte value) {
        buffer.append("0123456789ABCDEF".charAt(value >> 4 & 15));
        buffer.append("0123456789ABCDEF".charAt(value & 15));
    }

    // AES/CBC decryption with an all-zero IV
    private static byte[] b(byte[] key, byte[] buf) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(2, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(buf);
    }

    // AES/CBC encryption with an all-zero IV
    private static byte[] a(byte[] key, byte[] buf) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(1, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(buf);
    }

    // Decrypts a hex string; returns null on failure
    public static String b(String hex) {
        try {
            return new String(a_2.b(a_2.a(), a_2.a_5(hex)));
        }
        catch(Exception e) {
            return null;
        }
    }

    // Encrypts a string to hex; returns null on failure
    public static String a(String text) {
        byte[] encrypted = null;
        try {
            encrypted = a_2.a(a_2.a(), text.getBytes());
        }
        catch(Exception e) {
        }

        return encrypted != null ? a_2.a(encrypted) : null;
    }

    private static byte[] a() throws Exception {
        byte[] key = e_2.a(new byte[]{});
        return key;
    }

    // Parses a hex string into bytes
    private static byte[] a_5(String s) {
        int length = s.length() / 2;
        byte[] buf = new byte[length];
        for(int i = 0; i < length; i++) {
            buf[i] = Integer.valueOf(s.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return buf;
    }
}
