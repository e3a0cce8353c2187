/*
 * Builds each class's field metas by reflection on first request and caches them per class. Header
 * codes map to classes only for classes passed to addTypeMetaCache, so getSignalClass finds
 * nothing before registration while metas are always available on demand.
 */
package com.renvatec.tlv;

import com.renvatec.tlv.meta.TlvFieldMeta;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;
import com.renvatec.tlv.signal.TlvSignal;
import com.renvatec.tlv.transform.Transformer;
import com.renvatec.tlv.transform.TlvSignalTransformer;
import com.renvatec.tlv.transform.ValueTransformer;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Field metas read from the {@link TlvTag} annotations of each class, and header codes read from
 * {@link TlvMsg}. A List field's transformer is picked by its element type; TlvSignal fields nest.
 */
public class DefaultTlvStore implements TlvStore {

    private static final Transformer SIGNAL_TRANSFORMER = new TlvSignalTransformer();

    private final Map<Class, List<TlvFieldMeta>> metaCache = new ConcurrentHashMap<>();

    /**
     * A later class with the same TlvMsg code replaces the earlier one.
     */
    private final Map<Integer, Class> codeCache = new ConcurrentHashMap<>();

    @Override
    public List<TlvFieldMeta> getTlvFieldMeta(Class clazz) {
        List<TlvFieldMeta> metas = metaCache.get(clazz);
        if (metas == null) {
            metas = buildMetas(clazz);
            metaCache.put(clazz, metas);
        }
        return metas;
    }

    @Override
    public void addTypeMetaCache(Class clazz) {
        getTlvFieldMeta(clazz);
        TlvMsg msg = (TlvMsg) clazz.getAnnotation(TlvMsg.class);
        if (msg != null) {
            codeCache.put(msg.value(), clazz);
        }
    }

    @Override
    public Class getSignalClass(int code) {
        return codeCache.get(code);
    }

    private static List<TlvFieldMeta> buildMetas(Class clazz) {
        List<TlvFieldMeta> metas = new ArrayList<>();
        // Walks up the superclass chain so inherited tagged fields are included. The merged list
        // is then sorted by tag.
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TlvTag tag = field.getAnnotation(TlvTag.class);
                if (tag == null) {
                    continue;
                }
                field.setAccessible(true);
                // A List field's transformer follows its first type argument, e.g. List<String>
                // picks the String transformer. A raw List fails the ParameterizedType cast.
                Class type = List.class.isAssignableFrom(field.getType())
                        ? (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
                        : field.getType();
                // Every TlvSignal subtype shares one nested-signal transformer. Any other type
                // must be a plain ValueTransformer type, or building throws.
                Transformer transformer = TlvSignal.class.isAssignableFrom(type) ? SIGNAL_TRANSFORMER : ValueTransformer.of(type);
                if (transformer == null) {
                    throw new IllegalArgumentException("no tlv transformer for " + field);
                }
                metas.add(new TlvFieldMeta(tag.value(), field, transformer));
            }
        }
        // Tag order fixes the header field order for encodeHeader and decodeHeader and the entry
        // order of encoded bodies.
        metas.sort(Comparator.comparingInt(TlvFieldMeta::getTag));
        return metas;
    }
}
