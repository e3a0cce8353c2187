package com.lanvoro.voice.lib.tlv;

import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.OnMicReq;
import com.lanvoro.voice.lib.tlv.protocol.OnMicResp;
import com.lanvoro.voice.lib.tlv.protocol.RoomSignal;
import com.lanvoro.voice.lib.tlv.protocol.SendMessageReq;
import com.lanvoro.voice.lib.tlv.protocol.notify.LoginRoomNotify;
import com.lanvoro.voice.lib.tlv.protocol.notify.LogoutRoomNotify;
import com.renvatec.tlv.TlvManager;
import com.renvatec.tlv.meta.TlvMsg;

import java.util.Arrays;

/**
 * Builds the version-2 requests, each with a fresh header (new message id, the class's code) and
 * the session's app, room and user ids.
 */
public class MessageBuilder {

    /**
     * Registers every version-2 signal class with TlvManager; only the first call counts.
     */
    public static void registerSignals() {
        TlvManager.getInstance().addTypeMetaCache(Arrays.<Class>asList(LoginRoomReq.class, LoginRoomResp.class,
                LogoutRoomReq.class, LogoutRoomResp.class, SendMessageReq.class, OnMicReq.class, OnMicResp.class,
                LoginRoomNotify.class, LogoutRoomNotify.class));
    }

    public static LoginRoomReq builderLoginRoomReq() {
        return build(new LoginRoomReq());
    }

    public static LogoutRoomReq builderLogoutRoomReq() {
        return build(new LogoutRoomReq());
    }

    public static SendMessageReq builderSendMessageReq() {
        return build(new SendMessageReq());
    }

    /**
     * The mic request travels over UDP, so its header type is 5.
     */
    public static OnMicReq builderMicReq(Byte micType) {
        OnMicReq onMicReq = build(new OnMicReq());
        onMicReq.setMicType(micType);
        onMicReq.getHeader().setMsgType((byte) 5);
        return onMicReq;
    }

    private static <T extends RoomSignal> T build(T signal) {
        signal.setHeader(TlvManager.getInstance().buildHeader(signal.getClass().getAnnotation(TlvMsg.class).value()));
        signal.setAppId(SessionManager.getInstance().getAppId());
        signal.setRoomId(SessionManager.getInstance().getRoomId());
        signal.setUserId(SessionManager.getInstance().getUserId());
        return signal;
    }
}
