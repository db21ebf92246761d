package app.encoding;

import java.io.OutputStream;

/**
 * An OutputStream that simply counts the number of bytes written to it. The
 * total number of bytes counted is kept in the count field.
 */
public final class CountingOutputStream extends OutputStream {
    public long count = 0;

    @Override
    public final void write(int b) {
        count++;
    }

    @Override
    public final void write(byte[] b) {
        count += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // The (off + len) < 0 test catches int overflow when both are large, which the other
        // bounds checks would miss.
        if ((off < 0) || (off > b.length) || (len < 0)
                || ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        count += len;
    }
}
