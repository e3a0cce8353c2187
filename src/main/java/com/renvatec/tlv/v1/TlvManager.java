package com.renvatec.tlv.v1;

import com.lib.commonlib.utils.MLog;
import com.renvatec.tlv.DefaultTlvStore;
import com.renvatec.tlv.util.TlvCodecUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The version-1 signals on the version-2 codec: the same frames and entries, with a store of their
 * own, since codes 4 and 22 name other classes in each version.
 */
public class TlvManager {

    private static final TlvManager instance = new TlvManager();

    private final DefaultTlvStore store = new DefaultTlvStore();

    private final AtomicInteger messageId = new AtomicInteger();

    public static TlvManager getInstance() {
        return instance;
    }

    public void addTypeMetaCache(List<Class> classes) {
        for (Class clazz : classes) {
            store.addTypeMetaCache(clazz);
        }
    }

    /**
     * Message ids count up from 0, one per built header; the type is 0, all version 1 goes over TCP.
     */
    public TlvHeader buildHeader(int msgCode) {
        TlvHeader header = new TlvHeader();
        header.setMsgId(messageId.getAndIncrement());
        header.setMsgCode((short) msgCode);
        header.setMsgType((byte) 0);
        return header;
    }

    /**
     * One whole frame, as TcpClient reads them; null for a code not registered here (a version-2
     * signal), a length field below the header or past the bytes given, or a frame that cannot be
     * decoded.
     */
    public TlvSignal decode(byte[] frame) {
        try {
            TlvHeader header = TlvCodecUtil.decodeHeader(TlvHeader.class, Arrays.copyOf(frame, 12), store);
            if (header.getLength() < 12 || header.getLength() > frame.length
                    || store.getSignalClass(header.getMsgCode()) == null) {
                return null;
            }
            TlvSignal signal = (TlvSignal) TlvCodecUtil.decodeTlvSignal(header, Arrays.copyOfRange(frame, 12, header.getLength()), store);
            signal.setHeader(header);
            return signal;
        } catch (Exception e) {
            MLog.e("tlv v1 decode fail", e);
            return null;
        }
    }

    public byte[] encodeData(TlvSignal signal) {
        try {
            return TlvCodecUtil.encodeSignal(signal, store);
        } catch (Exception e) {
            MLog.e("tlv v1 encode fail", e);
            return null;
        }
    }
}
