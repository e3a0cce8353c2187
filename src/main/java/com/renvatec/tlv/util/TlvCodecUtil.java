package com.renvatec.tlv.util;

import com.renvatec.tlv.TlvStore;
import com.renvatec.tlv.header.TlvAccessHeader;
import com.renvatec.tlv.meta.TlvFieldMeta;
import com.renvatec.tlv.signal.TlvSignal;
import com.renvatec.tlv.transform.ValueTransformer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frames are a header (fixed-width fields in tag order) followed by body entries: tag u8, length
 * u16, value, big-endian. Header and field codecs take any class with tagged fields; the TlvSignal
 * methods join them for TlvAccessHeader frames.
 */
public class TlvCodecUtil {

    public static TlvAccessHeader buildHeader(long msgId, int msgType, int msgCode) {
        TlvAccessHeader header = new TlvAccessHeader();
        header.setMsgId((int) msgId);
        header.setMsgType((byte) msgType);
        header.setMsgCode((short) msgCode);
        return header;
    }

    /**
     * Header bytes; a null field is written as zeros.
     */
    public static byte[] encodeHeader(Object header, TlvStore store) throws IllegalAccessException {
        byte[] bytes = new byte[0];
        for (TlvFieldMeta meta : store.getTlvFieldMeta(header.getClass())) {
            ValueTransformer transformer = (ValueTransformer) meta.getTransformer();
            Object value = meta.getField().get(header);
            bytes = ArrayUtils.addAll(bytes, value == null ? new byte[transformer.size()] : transformer.toBytes(value));
        }
        return bytes;
    }

    public static <T> T decodeHeader(Class<T> headerClass, byte[] head, TlvStore store) throws ReflectiveOperationException {
        T header = headerClass.getDeclaredConstructor().newInstance();
        ByteBuffer buffer = ByteBuffer.wrap(head);
        for (TlvFieldMeta meta : store.getTlvFieldMeta(headerClass)) {
            ValueTransformer transformer = (ValueTransformer) meta.getTransformer();
            byte[] value = new byte[transformer.size()];
            buffer.get(value);
            meta.getField().set(header, transformer.fromBytes(value));
        }
        return header;
    }

    /**
     * The whole frame: the signal's header, its length set to the frame's size, then the body.
     */
    public static byte[] encodeSignal(TlvSignal signal, TlvStore store) throws Exception {
        return encodeFrame(signal.getHeader(), signal, store);
    }

    /**
     * The whole frame for any header class whose first field (lowest tag) is an Integer length:
     * that field is set to the size of the frame, header included.
     */
    public static byte[] encodeFrame(Object header, Object signal, TlvStore store) throws Exception {
        byte[] body = ArrayUtils.addAll(new byte[0], encodeTlvSignal(signal, store.getTlvFieldMeta(signal.getClass()), store));
        store.getTlvFieldMeta(header.getClass()).get(0).getField().set(header, encodeHeader(header, store).length + body.length);
        return ArrayUtils.addAll(encodeHeader(header, store), body);
    }

    /**
     * The body entries of the tagged fields, without a header: none for a null field, one per
     * element for a List field. Null when no entry was written.
     */
    public static byte[] encodeTlvSignal(Object signal, List<TlvFieldMeta> metas, TlvStore store) throws Exception {
        byte[] bytes = null;
        for (TlvFieldMeta meta : metas) {
            Object value = meta.getField().get(signal);
            if (value == null) {
                continue;
            }
            for (Object element : value instanceof List ? (List) value : Collections.singletonList(value)) {
                bytes = ArrayUtils.addAll(bytes, (byte[]) meta.getTransformer().encode(element, meta, store));
            }
        }
        return bytes;
    }

    /**
     * The body of a frame, as the class the store registered under the header's code.
     */
    public static TlvSignal decodeTlvSignal(TlvAccessHeader header, byte[] body, TlvStore store) throws Exception {
        Class signalClass = store.getSignalClass(header.getMsgCode());
        if (signalClass == null) {
            throw new IllegalArgumentException("no tlv signal registered for code " + header.getMsgCode());
        }
        return decodeTlvSignal(body, signalClass, store.getTlvFieldMeta(signalClass), store);
    }

    public static TlvSignal decodeTlvSignal(byte[] value, Class signalClass, List<TlvFieldMeta> metas, TlvStore store) throws Exception {
        return (TlvSignal) decodeFields(value, signalClass, metas, store);
    }

    /**
     * A new instance filled from body entries in any order. Unknown tags are skipped, a List field
     * collects every entry with its tag, and a cut entry throws.
     */
    public static <T> T decodeFields(byte[] value, Class<T> clazz, List<TlvFieldMeta> metas, TlvStore store) throws Exception {
        T signal = clazz.getDeclaredConstructor().newInstance();
        ByteBuffer buffer = ByteBuffer.wrap(value);
        while (buffer.hasRemaining()) {
            int tag = buffer.get() & 0xFF;
            byte[] entry = new byte[buffer.getShort() & 0xFFFF];
            buffer.get(entry);
            for (TlvFieldMeta meta : metas) {
                if (meta.getTag() != tag) {
                    continue;
                }
                Object element = meta.getTransformer().decode(entry, meta, store);
                if (List.class.isAssignableFrom(meta.getField().getType())) {
                    List list = (List) meta.getField().get(signal);
                    if (list == null) {
                        list = new ArrayList();
                        meta.getField().set(signal, list);
                    }
                    list.add(element);
                } else {
                    meta.getField().set(signal, element);
                }
            }
        }
        return signal;
    }
}
