package com.galribex.digest;

import java.security.MessageDigest;

/**
 * Stateless helper; only static methods are used.
 */
public final class HashUtil {

    /**
     * The 16 hex values.
     */
    private static final String[] HEX_CHARS =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * <p>Return a hex representation of the MD5 value of a String. </p>
     */
    public static String md5(String s) {
        // Stays null if anything below throws, for example on a null s, so callers can get null
        // back.
        String result = null;
        byte[] digest = null;
        try {
            result = new String(s);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input may hash
            // differently across devices.
            digest = md.digest(result.getBytes());
            result = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * <p>Gets a hex representation of a byte array. </p>
     */
    private static String toHex(byte[] src) {
        StringBuffer sb = new StringBuffer();
        int i;
        int val;
        int high;
        int low;
        for (i = 0; i < src.length; i++) {
            val = src[i];
            // Maps the signed byte to 0..255. Byte -1 becomes 255, so high is 15, low is 15,
            // giving "ff".
            if (val < 0) {
                val += 256;
            }
            high = val / 16;
            low = val % 16;
            sb.append(HEX_CHARS[high] + HEX_CHARS[low]);
        }

        return sb.toString();
    }


}
