/*
 * Writes objects in the Protocol Buffers binary wire format to the current output stream. encode
 * dispatches on the value's type. Strings, bytes, doubles and floats are written directly, numbers
 * and booleans go through encodeLongField or encodeInt, collections repeat the field, and maps
 * become nested key/value entries. Other classes use a registered encoder, an enum number or the
 * fallback encoder. encodeNested swaps the shared out field to a counting stream to measure a
 * message before writing it, so every write depends on out being restored afterwards.
 */
package app.encoding;

import builtin.StandardEncoder;

import com.google.android.gms.internal.auth.k_2;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

import proto.NumberedEnum;

/**
 * Provides an ObjectEncoderContext for encoding data using the Protocol Buffer binary encoding scheme.
 */
public final class ProtobufDataEncoder implements ObjectEncoderContext {

  public static final Charset UTF8 = Charset.forName("UTF-8");

  // Descriptors for the key and value of an encoded map entry.
  public static final FieldDescriptor KEY_DESCRIPTOR;

  public static final FieldDescriptor VALUE_DESCRIPTOR;

  public final Map valueEncoders;

  public final Map objectEncoders;
  public final ObjectEncoder fallbackEncoder;

  /**
   * Not final: encodeNested points it at a CountingOutputStream during the sizing pass and then
   * restores it.
   */
  public OutputStream out;

  /**
   * Encoder used for the entries of map values.
   */
  public static final StandardEncoder DEFAULT_INT_ENCODER;

  // Shared context handed to value encoders.
  public final ProtobufValueEncoderContext valueContext = new ProtobufValueEncoderContext(this);

  static {
    // The map-entry key gets tag 1 and the value tag 2, both with ExportFileFormat.DEFAULT as
    // integer encoding.
    k_2 keyBuilder = new k_2("key");
    ExportFileFormat encoding = ExportFileFormat.DEFAULT;
    keyBuilder.r(new ProtobufField(1, encoding));
    KEY_DESCRIPTOR = keyBuilder.d();
    k_2 valueBuilder = new k_2("value");
    valueBuilder.r(new ProtobufField(2, encoding));
    VALUE_DESCRIPTOR = valueBuilder.d();
    DEFAULT_INT_ENCODER = new StandardEncoder(1);
  }

  public ProtobufDataEncoder(ByteArrayOutputStream out, Map valueEncoders, Map objectEncoders, ObjectEncoder fallbackEncoder) {
    this.out = out;
    this.valueEncoders = valueEncoders;
    this.objectEncoders = objectEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * @param fieldDescriptor the field with the Protobuf annotation applied.
   * @return the tag / field number for the Protobuf annotation.
   */
  public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
    // The tag is read from the ProtobufField stored under the ChildAttachListener key of the
    // descriptor's properties; a field without one throws EncodingException.
    ChildAttachListener annotation = (ChildAttachListener) fieldDescriptor.properties.get(ChildAttachListener.class);
    if (annotation == null) {
      throw new EncodingException("Field has no @Protobuf config");
    } else {
      return ((ProtobufField)annotation).tag;
    }
  }

  public final ProtobufDataEncoder encode(
      FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault)
      throws IOException {
    // A null value writes nothing, even when skipDefault is false.
    if (obj == null) {
      return this;
    }
    if (obj instanceof CharSequence) {
      CharSequence sequence = (CharSequence) obj;
      // With skipDefault set, an empty string is left out. For tag 3 and "hi" this writes 26 ((3
      // << 3) | 2), then length 2, then the two UTF-8 bytes.
      if (!skipDefault || sequence.length() != 0) {
        writeVarint32(
            // tag: field number shifted left by 3, plus the length-delimited wire type
            (getFieldNumber(fieldDescriptor) << 3) | 2);
        byte[] bytes = sequence.toString().getBytes(UTF8);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
    } else if (obj instanceof Collection) {
      // Each element repeats the same tag with skipDefault false, so zeros and empty strings
      // inside a collection are kept; no packed encoding is used.
      for (Object element : (Collection) obj) {
        encode(fieldDescriptor, element, false);
      }
    } else if (obj instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
        // Each entry is written as a nested message through DEFAULT_INT_ENCODER, one tag
        // occurrence per entry.
        encodeNested(DEFAULT_INT_ENCODER, fieldDescriptor, entry, false);
      }
    } else if (obj instanceof Double) {
      double doubleValue = (double) obj;
      // Wire type 1 marks a fixed 64-bit value, written little-endian.
      if (!skipDefault || doubleValue != 0.0) {
        writeVarint32(
            (getFieldNumber(fieldDescriptor) << 3) | 1);
        out.write(
            ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
      }
    } else if (obj instanceof Float) {
      float floatValue = (float) obj;
      if (!skipDefault || floatValue != 0) {
        writeVarint32(
            (getFieldNumber(fieldDescriptor) << 3) | 5);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
      }
    } else if (obj instanceof Number) {
      // Every other Number, including Integer and Long, is widened to long, so its field's integer
      // encoding decides the bytes.
      encodeLongField(fieldDescriptor, ((Number) obj).longValue(), skipDefault);
    } else if (obj instanceof Boolean) {
      boolean boolValue = (boolean) obj;
      encodeInt(fieldDescriptor, boolValue ? 1 : 0, skipDefault);
    } else if (obj instanceof byte[]) {
      byte[] bytes = (byte[]) obj;
      if (!skipDefault || bytes.length != 0) {
        writeVarint32(
            (getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
    } else {
      // check to see if there is an encoder registered for the object's class.
      Class<?> clazz = obj.getClass();
      // Encoders from valueEncoders run as nested messages; those from objectEncoders write a
      // single value through the shared valueContext, whose state is reset first.
      ObjectEncoder encoder = (ObjectEncoder) valueEncoders.get(clazz);
      if (encoder != null) {
        encodeNested(encoder, fieldDescriptor, obj, skipDefault);
      } else {
        clazz = obj.getClass();
        Encoder objectEncoder = (ValueEncoder) objectEncoders.get(clazz);
        if (objectEncoder != null) {
          ProtobufValueEncoderContext context = this.valueContext;
          // Reset so the value encoder may add exactly one value for this field.
          context.hasValue = false;
          context.currentField = fieldDescriptor;
          context.skipDefault = skipDefault;
          objectEncoder.encode(obj, context);
        } else {
          if (obj instanceof SettingsFragment) {
            // Enums are written by number (SettingsFragment) or by ordinal with skipDefault forced
            // true, so a value of 0 is never written.
            encodeInt(fieldDescriptor, ((NumberedEnum) (SettingsFragment) obj).number, true);
          } else if (obj instanceof Enum) {
            encodeInt(fieldDescriptor, ((Enum<?>) obj).ordinal(), true);
          } else {
            encodeNested(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
          }
        }
      }
    }
    return this;
  }

  @Override
  public ObjectEncoderContext addLong(FieldDescriptor name, long value) throws IOException {
    // The add methods here always pass skipDefault true, so zero, false and empty values are left
    // out.
    encodeLongField(name, value, true);
    return this;
  }

  @Override
  public ObjectEncoderContext addInt(FieldDescriptor name, int value) throws IOException {
    encodeInt(name, value, true);
    return this;
  }

  @Override
  public ObjectEncoderContext addBoolean(FieldDescriptor name, boolean value) throws IOException {
    encodeInt(name, value ? 1 : 0, true);
    return this;
  }

  // Writes the given int value using the integer encoding configured on the field
  // (0: varint, 1: zig-zag varint, 2: fixed 32-bit).
  public final void encodeInt(FieldDescriptor field, int value, boolean skipDefault)
      throws IOException {
    // Zero is skipped only when asked; otherwise a zero still writes its tag and value.
    if (skipDefault && value == 0) {
      return;
    }
    ChildAttachListener attachListener = (ChildAttachListener) field.properties.get(ChildAttachListener.class);
    if (attachListener == null) {
      throw new EncodingException("Field has no @Protobuf config");
    } else {
      ProtobufField annotation = (ProtobufField) attachListener;
      switch (annotation.intEncoding.ordinal()) {
        case 0:
          writeVarint32(annotation.tag << 3);
          // writeVarint32 shifts without sign, so a negative value here takes five bytes.
          writeVarint32(value);
          break;
        case 1:
          writeVarint32(annotation.tag << 3);
          // Zig-zag maps small magnitudes to small numbers: 0 to 0, -1 to 1, 1 to 2, -2 to 3.
          writeVarint32((value << 1) ^ (value >> 31));
          break;
        case 2:
          writeVarint32(
              (annotation.tag << 3) | 5);
          out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
          break;
      }
    }

  }

  @Override
  public ObjectEncoderContext addObject(FieldDescriptor name, Object value) throws IOException {
    encode(name, value, true);
    return this;
  }

  // Writes the given long value using the integer encoding configured on the field
  // (0: varint, 1: zig-zag varint, 2: fixed 64-bit).
  public final void encodeLongField(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
    if (skipDefault && value == 0L) {
      return;
    }
    ChildAttachListener attachListener = (ChildAttachListener) field.properties.get(ChildAttachListener.class);
    if (attachListener == null) {
      throw new EncodingException("Field has no @Protobuf config");
    } else {
      ProtobufField annotation = (ProtobufField) attachListener;
      switch (annotation.intEncoding.ordinal()) {
        case 0:
          writeVarint32(annotation.tag << 3);
          // Negative longs take ten bytes here, since all 64 bits are emitted seven at a time.
          writeVarint64(value);
          break;
        case 1:
          writeVarint32(annotation.tag << 3);
          // Same zig-zag mapping as encodeInt, using the 64-bit sign shift.
          writeVarint64((value << 1) ^ (value >> 63));
          break;
        case 2:
          writeVarint32((annotation.tag << 3) | 1);
          out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
          break;
      }
    }
  }

  /**
   * Encode an object as a length-delimited nested message.
   *
   * <p><strong>This requires two passes!</strong> The size of a nested message must be calculated
   * before it is written to the output stream, so the encoder will be called twice when using this
   * method.
   *
   * <p>This is implemented using a {@code CountingOutputStream} and calling an
   * {@code ObjectEncoder} twice: once to calculate the size, and once to encode its
   * bytes.
   */
  public final void encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean skipDefault)
      throws IOException {
    long size;
    try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
      OutputStream destination = out;
      this.out = countingOutputStream;
      try {
        encoder.encode(value, this);
      } finally {
        // Restoring in finally keeps out on the real stream even when the encoder throws.
        this.out = destination;
      }
      size = countingOutputStream.count;
    }
    if (skipDefault && size == 0) {
      return;
    }
    writeVarint32(
        (getFieldNumber(field) << 3) | 2);
    // The encoder must write the same bytes on this second call as on the first, or the length
    // written here will not match the body. Nested messages inside it run their own two passes
    // within each of these, so a message d levels deep is encoded 2^d times.
    writeVarint64(size);
    encoder.encode(value, this);
  }

  /**
   * Emits seven bits per byte, lowest first, setting the high bit on all but the last. For 300
   * this writes 0xAC then 0x02.
   */
  public final void writeVarint32(int i) throws IOException {
    while ((i & ~0x7F) != 0) {
      out.write((i & 0x7F) | ((int) 0x80));
      i >>>= 7;
    }
    out.write(i & 0x7F);
  }

  public final void writeVarint64(long i) throws IOException {
    while ((i & ~0x7FL) != 0) {
      out.write((((int) i) & 0x7F) | 0x80);
      i >>>= 7;
    }
    out.write(((int) i) & 0x7F);
  }

}
