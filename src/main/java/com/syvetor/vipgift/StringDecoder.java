/*
 * Builds a String from the data bytes read as UTF-8. a delegates to decode, so both names give the
 * same result.
 */
package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * The app's strings are hidden in the code as byte arrays with a key. This stand-in decodes
 * nothing: it gives back the text of the bytes as they stand (UTF-8) and leaves the key unused,
 * so the emptied arrays of this source give "".
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        // Malformed UTF-8 becomes replacement characters instead of throwing, but a null data
        // array throws NullPointerException.
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String a(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
