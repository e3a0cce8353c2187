/*
 * Converts a field holding a nested TLV signal to and from bytes. The signal class comes from the
 * field type or, for a List field, from its first generic argument. The store supplies that
 * class's field metadata. decode hands the raw value to TlvCodecUtil, while encode prefixes the
 * encoded body with the field's tag and length. A null input gives null.
 */
package com.renvatec.tlv.transform;

import com.renvatec.tlv.TlvStore;
import com.renvatec.tlv.meta.TlvFieldMeta;
import com.renvatec.tlv.signal.TlvSignal;
import com.renvatec.tlv.util.ArrayUtils;
import com.renvatec.tlv.util.Bits;
import com.renvatec.tlv.util.TlvCodecUtil;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class TlvSignalTransformer implements Transformer<TlvSignal, byte[]> {

    @Override
    public TlvSignal decode(byte[] signalValue, TlvFieldMeta fieldMeta, TlvStore store) throws Exception {
        if (signalValue == null) return null;
        if (List.class.isAssignableFrom(fieldMeta.getField().getType())) {
            // Assumes the field is declared with a concrete type argument, such as List<X>, so the
            // cast to Class holds.
            Class signalClass = (Class) ((ParameterizedType) fieldMeta.getField().getGenericType()).getActualTypeArguments()[0];
            return TlvCodecUtil.decodeTlvSignal(signalValue, signalClass, store.getTlvFieldMeta(signalClass), store);
        }
        return TlvCodecUtil.decodeTlvSignal(signalValue, fieldMeta.getField().getType(), store.getTlvFieldMeta(fieldMeta.getField().getType()), store);
    }

    @Override
    public byte[] encode(TlvSignal signal, TlvFieldMeta fieldMeta, TlvStore store) throws Exception {
        if (signal == null) return null;
        if (List.class.isAssignableFrom(fieldMeta.getField().getType())) {
            Class signalClass = (Class) ((ParameterizedType) fieldMeta.getField().getGenericType()).getActualTypeArguments()[0];
            byte[] bytes = TlvCodecUtil.encodeTlvSignal(signal, store.getTlvFieldMeta(signalClass), store);
            if (bytes != null) {
                // Layout is one tag byte, a two-byte length, then the body; a 3-byte body yields 6
                // bytes. The casts keep only the low 8 bits of the tag and the low 16 bits of the
                // length.
                return ArrayUtils.addAll(ArrayUtils.addAll(new byte[]{(byte) fieldMeta.getTag()}, Bits.putShort((short) bytes.length)), bytes);
            } else return null;
        }
        byte[] bytes = TlvCodecUtil.encodeTlvSignal(signal, store.getTlvFieldMeta(fieldMeta.getField().getType()), store);
        if (bytes != null) {
            return ArrayUtils.addAll(ArrayUtils.addAll(new byte[]{(byte) fieldMeta.getTag()}, Bits.putShort((short) bytes.length)), bytes);
        } else return null;
    }
}
