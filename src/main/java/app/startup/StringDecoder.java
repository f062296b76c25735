package app.startup;

import java.nio.charset.StandardCharsets;

final public class StringDecoder {
    // XORs the data in place with the repeating key and reads it as UTF-8
    public static String decode (byte[] bytes, byte[] key) {
        int lenData = bytes.length;
        int lenKey = key.length;
        if (lenKey == 0) {
            return "";
        }
        int i = 0;
        int j = 0;

        while (i < lenData) {
            if (j >= lenKey) {
                j = 0;
            }

            bytes[i] ^= key[j];
            i++;
            j++;
        }

        return new String(bytes, StandardCharsets.UTF_8);
    }
}
