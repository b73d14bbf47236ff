/*
 * Returns the SHA-1 digest of the text's UTF-8 bytes as 40 lowercase hex characters, with each
 * byte zero-padded to two digits.
 */
package com.minovex.bakhshnameh_application;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hasher {
    public String hash(String text2) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA1");
        md.reset();
        md.update(text2.getBytes("UTF-8"));
        byte[] sha1hash = md.digest();
        String str = "";
        for (int j = 0; j < sha1hash.length; j++) {
            // Adding 256 makes each value 256 to 511, which is always three hex digits. Dropping
            // the first digit keeps a padded pair: byte 0x0A gives 266, "10a", then "0a".
            str = String.valueOf(str) + Integer.toString((sha1hash[j] & 255) + 256, 16).substring(1);
        }
        return str;
    }
}
