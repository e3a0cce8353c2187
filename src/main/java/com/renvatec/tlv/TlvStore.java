package com.renvatec.tlv;

import com.renvatec.tlv.meta.TlvFieldMeta;

import java.util.List;

/**
 * What the codec knows about the signal classes of one protocol generation: the field metas of each
 * class and the class registered under each header code. Generations whose codes overlap use one
 * store each.
 */
public interface TlvStore {

    /**
     * The tagged fields of the class and its superclasses, in tag order; built on first use, so
     * nested signals and header classes need no registration.
     */
    List<TlvFieldMeta> getTlvFieldMeta(Class clazz);

    /**
     * Keeps the class's field metas and, when it carries {@link com.renvatec.tlv.meta.TlvMsg},
     * registers it under that code.
     */
    void addTypeMetaCache(Class clazz);

    /**
     * The class registered under a header code, or null.
     */
    Class getSignalClass(int code);
}
