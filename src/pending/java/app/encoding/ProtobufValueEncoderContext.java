/*
 * Lets a value encoder write exactly one value into the field that ProtobufDataEncoder has just
 * set on it. The encoder sets currentField and skipDefault and clears hasValue before each call.
 * Each add method sets hasValue and delegates to the encoder, and a second add before the next
 * reset throws.
 */
package app.encoding;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

import java.io.IOException;

/**
 * A ValueEncoderContext implementation for encoding value types.
 */
public final class ProtobufValueEncoderContext implements ValueEncoderContext {

    public boolean skipDefault = false;
    public boolean hasValue = false;
    public FieldDescriptor currentField;
    public final ProtobufDataEncoder encoder;

    public ProtobufValueEncoderContext(ProtobufDataEncoder protobufEncoder) {
        this.encoder = protobufEncoder;
    }

    @Override
    public ValueEncoderContext addString(String value) throws IOException {
        if (hasValue) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        FieldDescriptor field = currentField;
        boolean shouldSkip = skipDefault;
        // Goes through encode's string branch, so an empty string is left out when skipDefault is
        // set.
        encoder.encode(field, value, shouldSkip);
        return this;
    }

    @Override
    public ValueEncoderContext addBoolean(boolean value) throws IOException {
        if (hasValue) {
            throw new EncodingException(
                    "Cannot encode a second value in the ValueEncoderContext");
        }
        hasValue = true;
        FieldDescriptor field = currentField;
        boolean shouldSkip = skipDefault;
        encoder.encodeInt(field, value ? 1 : 0, shouldSkip);
        return this;
    }

}
