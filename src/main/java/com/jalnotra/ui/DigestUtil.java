/*
 * Turns a string into a digest string. hash feeds the string's bytes in the platform default
 * charset to MessageDigest, then toHex maps each result byte to two entries of the hexDigits
 * table.
 */
package com.jalnotra.ui;

import java.security.MessageDigest;

public final class DigestUtil {

    private static final String[] hexDigits = {"0", "1", "2", "3","4", "5", "6", "7", "8", "9", "", "", "", "", "", ""}; // 用来将字节转换成 16 进制表示的字符

    public static String hash(String origin) 
    {
        String resultString = null;
        try 
        {
            // Throws for a null origin, so hash then returns null. If a later step fails, it
            // returns this copy of the input instead of a digest.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("");
            byte[] result = md.digest(resultString.getBytes());
            resultString = toHex(result);
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        return resultString;
    }


    private static String toHex(byte[] origin) 
    {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < origin.length; i++) 
        {
            // Bytes are signed, so negative values get 256 added to fall in 0..255; for example,
            // -1 becomes 255, whose high and low nibbles are both 15.
            int temp = origin[i];
            if (temp < 0)
                temp = 256 + temp;
            int topDigit = temp / 16;
            int bottomDigit = temp % 16;
            result.append(hexDigits[topDigit] + hexDigits[bottomDigit]);
        }
        return result.toString();
    }
}
