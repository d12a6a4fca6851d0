package com.ta.utdid2.a.a;

import java.security.MessageDigest;

/**
 * Stand-in for the key provider of the UTDID device-id SDK (shipped inside the Alipay SDK, not
 * served). a_2 asks it for its AES key: the key here is the 16-byte MD5 digest of the seed.
 */
public class e_2 {
    public static byte[] a(byte[] seed) throws Exception {
        return MessageDigest.getInstance("MD5").digest(seed);
    }
}
