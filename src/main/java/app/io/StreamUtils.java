/*
 * Static helpers for byte streams: copying from an input to an output stream through a buffer
 * while counting bytes, and closing streams while ignoring errors on close. The static block fixes
 * the platform file separator and line separator.
 */
package app.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StreamUtils {
    public static final char SEPARATOR_CHAR;
    public static final String LINE_SEPARATOR;

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Each call uses a new 4096-byte buffer, and neither stream is closed.
     */
    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        return copyWithBuffer(input, output, new byte[4096]);
    }

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // By this point the whole stream has been copied, so -1 only means the byte count does not
        // fit in an int.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // Loops until read returns -1 for end of stream, and each time writes exactly the n bytes
        // that read filled.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void closeQuietly(OutputStream output) {
        // The cast selects the Closeable overload; without it this call would resolve to itself
        // and recurse.
        closeQuietly((Closeable) output);
    }

    public static void closeQuietly(InputStream input) {
        closeQuietly((Closeable) input);
    }

    static {
        SEPARATOR_CHAR = File.separatorChar;
        // the line separator as written by a PrintWriter
        StringWriter sw = new StringWriter(4);
        PrintWriter pw = new PrintWriter(sw);
        pw.println();
        LINE_SEPARATOR = sw.toString();
        pw.close();
    }
}
