package com.renvatec.tlv.transform;

import com.renvatec.tlv.TlvStore;
import com.renvatec.tlv.meta.TlvFieldMeta;

/**
 * Converts one field value: encode gives the whole entry (tag, length, value) or null to write
 * none; decode gets only the value bytes.
 */
public interface Transformer<T, R> {

    T decode(R value, TlvFieldMeta fieldMeta, TlvStore store) throws Exception;

    R encode(T value, TlvFieldMeta fieldMeta, TlvStore store) throws Exception;
}
