/*
 * Converts strings to and from upper-case hex through AES in CBC mode with PKCS5 padding, keyed by
 * the bytes from e_2.a. a encodes the text's bytes, encrypts them and formats the result as hex; b
 * parses the hex, decrypts it and builds a string, both using the platform default charset. Each
 * public method catches every exception and returns null instead, so callers must handle a null
 * result.
 */
package com.ta.utdid2.a.a;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    // Formats bytes as upper-case hex
    private static String toHex(byte[] bytes) {
        if(bytes == null) {
            return "";
        }

        // Two hex characters per byte, so the capacity is exact.
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for(int i = 0; i < bytes.length; ++i) {
            a_2.appendHex(buffer, bytes[i]);
        }

        return buffer.toString();
    }

    private static void appendHex(StringBuffer buffer, byte value) {
        // Masking with 15 keeps one nibble and undoes sign extension: byte 0xAF is -81, shifted
        // right by 4 gives -6, and -6 & 15 is 10, giving 'A'; -81 & 15 is 15, giving 'F'.
        buffer.append("0123456789ABCDEF".charAt(value >> 4 & 15));
        buffer.append("0123456789ABCDEF".charAt(value & 15));
    }

    // AES/CBC decryption with an all-zero IV
    private static byte[] decrypt(byte[] key, byte[] buf) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(buf);
    }

    // AES/CBC encryption with an all-zero IV
    private static byte[] encrypt(byte[] key, byte[] buf) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(buf);
    }

    // Decrypts a hex string; returns null on failure
    public static String b(String hex) {
        try {
            // A malformed hex string throws NumberFormatException inside the try, so it also
            // yields null.
            return new String(a_2.decrypt(a_2.key(), a_2.fromHex(hex)));
        }
        catch(Exception e) {
            return null;
        }
    }

    // Encrypts a string to hex; returns null on failure
    public static String a(String text) {
        byte[] encrypted = null;
        try {
            // A null text throws inside the try and so also yields null.
            encrypted = a_2.encrypt(a_2.key(), text.getBytes());
        }
        catch(Exception e) {
        }

        return encrypted != null ? a_2.toHex(encrypted) : null;
    }

    private static byte[] key() throws Exception {
        // Fetched anew on every call; an exception here reaches the public methods' catch blocks.
        return e_2.a(new byte[]{});
    }

    // Parses a hex string into bytes
    private static byte[] fromHex(String s) {
        // Reads pairs of characters and drops an odd trailing one; "FF" parses to 255, which
        // byteValue turns into -1.
        int length = s.length() / 2;
        byte[] buf = new byte[length];
        for(int i = 0; i < length; i++) {
            buf[i] = Integer.valueOf(s.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return buf;
    }
}
