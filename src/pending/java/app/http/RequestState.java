/*
 * Mutable holder that starts with a fresh random UUID encoded as Bytes for its id,
 * ContentTypes.DEFAULT_TYPE as its state, and an empty listener list.
 */
package app.http;

import app.io.Bytes;
import app.text.ByteEncoder;

import java.util.ArrayList;
import java.util.UUID;

public final class RequestState {
    public ContentType state;
    public final Bytes requestId;
    public final ArrayList listeners;

    public RequestState() {
        String uuid = UUID.randomUUID().toString();
        Bytes shared = Bytes.SHARED;
        this.requestId = ByteEncoder.fromString(uuid);
        this.state = ContentTypes.DEFAULT_TYPE;
        this.listeners = new ArrayList();
    }
}
