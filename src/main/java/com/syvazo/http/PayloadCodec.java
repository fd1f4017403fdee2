/*
 * Converts between text and the hub's Base64 wire text. getSC compresses with Snappy before
 * encoding, but getReverSCWithOutSnappy only decodes Base64, so it does not undo getSC.
 */
package com.syvazo.http;

import org.iq80.snappy.Snappy;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The hub's payload encoding. */
public class PayloadCodec {

    /** Base64 text of the Snappy-compressed UTF-8 bytes of text. */
    public static String getSC(String text) {
        byte[] compressed = Snappy.compress(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(compressed);
    }

    /** The UTF-8 text that the Base64 text holds, with no Snappy step; null where it is not Base64. */
    public static String getReverSCWithOutSnappy(String text) {
        try {
            // The basic decoder throws IllegalArgumentException on any character outside the
            // Base64 alphabet, such as '%', and that becomes null; a null text still throws
            // NullPointerException.
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
