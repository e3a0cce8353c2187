/*
 * Keeps one shared instance per plain type, built in the static block, and converts values to and
 * from bytes by that type. toBytes and fromBytes give the bare value bytes used for header fields.
 * encode wraps them with a tag byte and a two-byte length for body entries.
 */
package com.renvatec.tlv.transform;

import com.renvatec.tlv.TlvStore;
import com.renvatec.tlv.meta.TlvFieldMeta;
import com.renvatec.tlv.util.ArrayUtils;
import com.renvatec.tlv.util.Bits;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Values of one plain type: String as UTF-8, Byte, Short, Integer and Long big-endian in 1, 2, 4
 * and 8 bytes, byte[] as it is.
 */
public class ValueTransformer implements Transformer<Object, byte[]> {

    /**
     * Filled once in the static initializer and only read afterwards. Primitive types such as
     * int.class are absent, so of returns null for them.
     */
    private static final Map<Class, ValueTransformer> BY_TYPE = new HashMap<>();

    static {
        for (Class type : new Class[]{String.class, Byte.class, Short.class, Integer.class, Long.class, byte[].class}) {
            BY_TYPE.put(type, new ValueTransformer(type));
        }
    }

    private final Class type;

    private ValueTransformer(Class type) {
        this.type = type;
    }

    /**
     * The transformer of a field type, or null when the type is not one of the plain ones.
     */
    public static ValueTransformer of(Class type) {
        return BY_TYPE.get(type);
    }

    /**
     * The fixed width of a number type; -1 for String and byte[].
     */
    public int size() {
        return type == Byte.class ? 1 : type == Short.class ? 2 : type == Integer.class ? 4 : type == Long.class ? 8 : -1;
    }

    public byte[] toBytes(Object value) {
        if (type == String.class) {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        }
        if (type == byte[].class) {
            return (byte[]) value;
        }
        // ByteBuffer is big-endian by default, e.g. Short 258 becomes 0x01 0x02.
        ByteBuffer buffer = ByteBuffer.allocate(size());
        if (type == Byte.class) {
            buffer.put((Byte) value);
        } else if (type == Short.class) {
            buffer.putShort((Short) value);
        } else if (type == Integer.class) {
            buffer.putInt((Integer) value);
        } else {
            buffer.putLong((Long) value);
        }
        return buffer.array();
    }

    public Object fromBytes(byte[] value) {
        if (type == String.class) {
            return new String(value, StandardCharsets.UTF_8);
        }
        if (type == byte[].class) {
            return value;
        }
        // A value shorter than the type's width throws BufferUnderflowException; a longer one is
        // read from its leading bytes only.
        ByteBuffer buffer = ByteBuffer.wrap(value);
        return type == Byte.class ? (Object) buffer.get() : type == Short.class ? (Object) buffer.getShort()
                : type == Integer.class ? (Object) buffer.getInt() : (Object) buffer.getLong();
    }

    @Override
    public Object decode(byte[] value, TlvFieldMeta fieldMeta, TlvStore store) {
        return value == null ? null : fromBytes(value);
    }

    @Override
    public byte[] encode(Object value, TlvFieldMeta fieldMeta, TlvStore store) {
        if (value == null) return null;
        byte[] bytes = toBytes(value);
        // The entry is the tag byte, the length as two big-endian bytes, then the value, e.g.
        // Integer 7 at tag 3 gives 03 00 04 00 00 00 07. Lengths above 65535 keep only their low
        // 16 bits, and tags above 255 only their low byte.
        return ArrayUtils.addAll(ArrayUtils.addAll(new byte[]{(byte) fieldMeta.getTag()}, Bits.putShort((short) bytes.length)), bytes);
    }
}
