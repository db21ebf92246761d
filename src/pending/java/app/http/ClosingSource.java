/*
 * Wraps a body source so that closing the stream also closes the owning MemoryResponseBody's
 * snapshot, tying the snapshot's lifetime to the stream.
 */
package app.http;

import app.io.ForwardingSource;
import app.io.Source;

import java.io.IOException;

public final class ClosingSource extends ForwardingSource {
    public final MemoryResponseBody responseBody;

    public ClosingSource(Source source, MemoryResponseBody responseBody) {
        super(source);
        this.responseBody = responseBody;
    }

    // Closes the snapshot before the wrapped source.
    @Override
    public final void close() throws IOException {
        // If closing the snapshot throws, super.close is not reached and the wrapped source stays
        // open.
        MemoryResponseBody memoryResponseBody = this.responseBody;
        memoryResponseBody.response.close();
        super.close();
    }
}
