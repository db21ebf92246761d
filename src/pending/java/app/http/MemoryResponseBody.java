/*
 * Response body backed by a Snapshot: the stream is the snapshot's source at index 1, wrapped in
 * ClosingSource so closing the stream closes the snapshot. Content type and length are parsed on
 * each call from the header strings stored at construction.
 */
package app.http;

import java.util.regex.Pattern;

import app.diskcache.Snapshot;
import app.internal.InternalUtils;
import app.io.BufferedSource;
import app.io.RealBufferedSource;
import app.io.Source;
import app.media.CardSwipeResolver;
import w8.Checks;

public final class MemoryResponseBody extends ResponseBody {

    public final String mediaType;
    public final String contentLengthHeader;
    public final Snapshot response;
    public final RealBufferedSource source;

    public MemoryResponseBody(Snapshot response, String mediaType, String contentLengthHeader) {
        this.response = response;
        this.mediaType = mediaType;
        this.contentLengthHeader = contentLengthHeader;
        // Passing this into ClosingSource lets it reach the snapshot when the stream is closed.
        Source realSource = (Source) response.sources.get(1);
        this.source = Checks.lazy(new ClosingSource(realSource, this));
    }

    @Override
    public final long getContentLength() {
        String contentLengthHeader = this.contentLengthHeader;
        // Returns -1 both when the header is absent and when it is not a number: "12" gives 12,
        // "abc" gives -1.
        if (contentLengthHeader == null) {
            return -1L;
        }
        byte[] bytes = InternalUtils.sharedBytes;
        try {
            return Long.parseLong(contentLengthHeader);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    @Override
    public final ContentType getContentType() {
        String typeValue = this.mediaType;
        // A null or unparseable media type yields null rather than an exception.
        if (typeValue == null) {
            return null;
        }
        Pattern pattern = ContentType.TYPE_PATTERN;
        try {
            return CardSwipeResolver.parse(typeValue);
        } catch (IllegalArgumentException e) {
            return null;
        }

    }

    @Override
    public final BufferedSource source() {
        return this.source;
    }
}
