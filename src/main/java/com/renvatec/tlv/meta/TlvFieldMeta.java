package com.renvatec.tlv.meta;

import com.renvatec.tlv.transform.Transformer;

import java.lang.reflect.Field;

/**
 * One tagged field and the transformer of its values (of its elements, for a List field).
 */
public class TlvFieldMeta {

    private final int tag;

    private final Field field;

    private final Transformer transformer;

    public TlvFieldMeta(int tag, Field field, Transformer transformer) {
        this.tag = tag;
        this.field = field;
        this.transformer = transformer;
    }

    public int getTag() {
        return tag;
    }

    public Field getField() {
        return field;
    }

    public Transformer getTransformer() {
        return transformer;
    }
}
