/*
 * Decodes an encoded string in two passes. First each char's low byte is run through a shared
 * TableCodec stream decoder. Then the last decoded byte serves as an XOR key for the rest: each
 * remaining byte has both of its nibbles remapped through nibbleTable and is XORed with that key.
 * The bytes that result are read as UTF-8. The static block builds the table and codec once, and
 * every call uses them.
 */
package com.galribex.digest.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StringDecoder {

    private static int nibbleTable[];

    private static TableCodec codec;

    static {
        int[] unusedTable = {
                5, 4, 14, 6, 2, 1, 8, 12, 15, 0, 11, 9,
                10, 7, 13, 3
        };
        // Maps each 4-bit value to another 4-bit value, and is used on both halves of every
        // decoded byte.
        StringDecoder.nibbleTable = (new int[]{
                9, 5, 4, 15, 1, 0, 3, 13, 6, 11, 12, 10,
                7, 14, 2, 8
        });
        new TableInit();
        codec = new TableCodec();
    }

    /**
     * Keeps only the low 8 bits of each char. The chars passed in here are already masked to
     * 0–255.
     */
    private static byte[] toBytes(char chars[]) {
        byte bytes[] = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }

        return bytes;
    }

    /**
     * Shifts signed bytes into 0–255, so -1 becomes 255.
     */
    private static char[] toChars(byte bytes[]) {
        char chars[] = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            int j = bytes[i];
            if (j < 0) {
                j += 256;
            }
            chars[i] = (char) j;
        }

        return chars;
    }

    public static String decode(String s) throws IOException {
        StreamCodec streamCodec = codec;
        byte bytes[] = new byte[s.length()];
        // This deprecated overload copies only the low byte of each char, so any char above 255
        // loses its high bits.
        s.getBytes(0, s.length(), bytes, 0);
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        streamCodec.decode(input, output);
        char[] decoded = toChars(output.toByteArray());
        char[] result;
        // An empty codec output returns "" before the key is read, which would otherwise index -1.
        if (decoded.length > 0) {
            result = new char[decoded.length - 1];
        } else {
            return "";
        }

        // The last character holds the XOR key
        int i = decoded[result.length];
        if (i < 0) {
            i += 256;
        }

        for (int j = 0; j < result.length; j++) {
            int k = decoded[j];
            // For k = 0x3A, k/16 gives high nibble 3 and k%16 gives low nibble 10. The output is
            // (nibbleTable[3] << 4) + nibbleTable[10], XORed with the key and masked to one byte.
            result[j] = (char) (((nibbleTable[k % 16] + (nibbleTable[k / 16] << 4)) ^ i) & 0xff);
        }
        return new String(toBytes(result), "utf-8");
    }
}
