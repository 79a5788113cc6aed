/*
 * Reads a whole input stream into a string.
 */
package com.zuiapps.suite.utils.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading whole streams.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Reads the stream to its end as text in the charset, and closes it. */
    public static String readString(InputStream in, String charset) throws IOException {
        // The caller's stream is closed even when reading fails. An unknown charset name raises
        // UnsupportedEncodingException, which is an IOException.
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream.transferTo(bytes);
            return bytes.toString(charset);
        }
    }
}
