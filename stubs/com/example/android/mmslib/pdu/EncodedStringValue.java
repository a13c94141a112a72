/*
 * Stand-in for the mmslib library (no registry serves it): a header text, such as an address,
 * kept as UTF-8 as the MMS encapsulation format stores it.
 */
package com.example.android.mmslib.pdu;

import java.nio.charset.StandardCharsets;

public class EncodedStringValue {
    final byte[] data;

    public EncodedStringValue(String text) {
        data = text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One value a string; null for a null or empty array.
     */
    public static EncodedStringValue[] encodeStrings(String[] texts) {
        if (texts == null || texts.length == 0) {
            return null;
        }
        EncodedStringValue[] values = new EncodedStringValue[texts.length];
        for (int i = 0; i < texts.length; i++) {
            values[i] = new EncodedStringValue(texts[i]);
        }
        return values;
    }
}
