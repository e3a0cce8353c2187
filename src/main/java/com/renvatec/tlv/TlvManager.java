/*
 * A singleton entry point that decodes byte frames into TlvSignal objects and encodes signals back
 * into bytes, with one DefaultTlvStore shared by both directions. addTypeMetaCache registers the
 * classes the store knows about, and buildHeader hands out message ids for new headers. A frame is
 * a fixed 12-byte header whose length field counts header plus body; decode splits the frame and
 * passes both parts to TlvCodecUtil. Failures print a stack trace and yield null instead of
 * throwing.
 */
package com.renvatec.tlv;

import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lib.commonlib.utils.bytes.ByteTools;
import com.renvatec.tlv.header.TlvAccessHeader;
import com.renvatec.tlv.signal.TlvSignal;
import com.renvatec.tlv.util.TlvCodecUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * tlv 组件
 *
 */
public class TlvManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TlvManager instance;

    /**
     * Stays null if its constructor threw; later codec calls then fail inside their own catch
     * blocks.
     */
    private DefaultTlvStore defaultTlvStore;


    private AtomicLong messageId = new AtomicLong(0);

    // add Type Meta Cache Flag
    private boolean addTypeFlag = false;

    private TlvManager() {
        try {
            defaultTlvStore = new DefaultTlvStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TlvManager getInstance() {
        if (instance == null) {
            synchronized (TlvManager.class) {
                if (instance == null) {
                    instance = new TlvManager();
                }
            }
        }
        return instance;
    }


    /**
     * Only the first call registers anything; later lists are ignored. The flag is set before the
     * loop, so a class that throws is skipped and never retried.
     */
    public void addTypeMetaCache(List<Class> classes) {
        if (addTypeFlag) {
            return;
        }
        addTypeFlag = true;
        for (Class clazz : classes) {
            try {
                defaultTlvStore.addTypeMetaCache(clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Message ids count up from 0, one per built header, and start again at 0 after the largest
     * int.
     */
    public TlvAccessHeader buildHeader(int tlvType) {
        long msgId;
        synchronized (this) {
            // Reading and resetting under one lock stops two threads from both seeing the limit.
            // When getAndIncrement returns Integer.MAX_VALUE, that id is still used, and the next
            // caller gets 0.
            msgId = messageId.getAndIncrement();
            if (msgId == Integer.MAX_VALUE) {
                messageId.set(0);
            }
        }
        return TlvCodecUtil.buildHeader(msgId, 0, tlvType);
    }

    //解码
    public TlvSignal decode(byte[] data) {
        TlvSignal signal = null;

        // Anything shorter than the 12-byte header, or null, yields null without decoding.
        if (data == null || data.length < 12) {
            return signal;
        }

        // 头部固定 12 字节
        byte[] headBytes = new byte[12];
        System.arraycopy(data, 0, headBytes, 0, 12);

        TlvAccessHeader head;
        try {
            head = TlvCodecUtil.decodeHeader(TlvAccessHeader.class, headBytes, defaultTlvStore);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The length field includes the header, so a length of 20 means an 8-byte body starting at
        // offset 12.
        int dataLength = head.getLength().intValue() - 12;
        // A frame with fewer bytes than declared is logged and rejected. Extra trailing bytes past
        // the declared length are ignored.
        if (data.length - 12 < dataLength) {
            MLog.e("error data head : " + DataJsonTranslation.objectToJson(head));
            MLog.e("error data : " + ByteTools.bytesToHexString(data));
            return null;
        }
        // A length field below 12 gives a negative body size and is rejected here.
        if (dataLength < 0) {
            return null;
        }
        byte[] bodyBytes = new byte[dataLength];
        System.arraycopy(data, 12, bodyBytes, 0, dataLength);
        try {
            signal = TlvCodecUtil.decodeTlvSignal(head, bodyBytes, defaultTlvStore);
            // If decodeTlvSignal returns null, this call throws, the exception is caught, and null
            // is returned.
            signal.setHeader(head);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signal;
    }

    //编码
    public byte[] encodeData(TlvSignal signal) {
        byte[] bodyBytes = null;

        try {
            // Whatever encodeSignal builds is returned as is; if it throws, the result is null.
            bodyBytes = TlvCodecUtil.encodeSignal(signal, defaultTlvStore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bodyBytes;
    }


}
