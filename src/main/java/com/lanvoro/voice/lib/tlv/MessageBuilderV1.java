/*
 * Creates version-1 request objects that carry only a freshly built header; the troops id, yunva
 * id and payload fields stay null for the caller to set. registerSignals fills the version-1
 * TlvManager's type cache, and each build method reads its class's TlvMsg code and asks that same
 * manager for the header. The version-1 TlvManager is a different class from the one
 * MessageBuilder uses, so registering here does not touch the version-2 cache.
 */
package com.lanvoro.voice.lib.tlv;

import com.lanvoro.voice.lib.tlv.protocolv1.LoginReq;
import com.lanvoro.voice.lib.tlv.protocolv1.LoginResp;
import com.lanvoro.voice.lib.tlv.protocolv1.LogoutReq;
import com.lanvoro.voice.lib.tlv.protocolv1.LogoutResp;
import com.lanvoro.voice.lib.tlv.protocolv1.MicReq;
import com.lanvoro.voice.lib.tlv.protocolv1.MicResp;
import com.lanvoro.voice.lib.tlv.protocolv1.MicStateNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ModeChangeNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ModeSettingReq;
import com.lanvoro.voice.lib.tlv.protocolv1.ModeSettingResp;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupReq;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupResp;
import com.lanvoro.voice.lib.tlv.protocolv1.TroopsChangeNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.UserStateNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListReq;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListResp;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageReq;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageResp;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.v1.TlvManager;
import com.renvatec.tlv.v1.TlvSignal;

import java.util.Arrays;

/**
 * Builds the version-1 requests, each with a fresh header (new message id, the class's code); the
 * callers fill their fields.
 */
public class MessageBuilderV1 {

    /**
     * Registers every version-1 signal class with the version-1 TlvManager.
     */
    public static void registerSignals() {
        // Twenty classes, covering requests, replies and notifies; a version-1 signal class left
        // out of this list is not in the manager's type cache.
        TlvManager.getInstance().addTypeMetaCache(Arrays.<Class>asList(LoginReq.class, LoginResp.class,
                LogoutReq.class, LogoutResp.class, MicReq.class, MicResp.class, UserStateNotify.class,
                ModeSettingReq.class, ModeSettingResp.class, ModeChangeNotify.class, GetTroopsListReq.class,
                GetTroopsListResp.class, TroopsChangeNotify.class, MicStateNotify.class, ShutupReq.class,
                ShutupResp.class, TextMessageReq.class, TextMessageResp.class, TextMessageNotify.class,
                ShutupNotify.class));
    }

    public static LoginReq buildLoginReq() {
        return build(new LoginReq());
    }

    public static LogoutReq buildLogoutReq() {
        return build(new LogoutReq());
    }

    public static MicReq buildMicReq() {
        return build(new MicReq());
    }

    public static TextMessageReq buildTextMessageReq() {
        return build(new TextMessageReq());
    }

    public static GetTroopsListReq buildGetTroopsListReq() {
        return build(new GetTroopsListReq());
    }

    public static ModeSettingReq buildModeSettingReq() {
        return build(new ModeSettingReq());
    }

    /**
     * ShutupReq extends TlvSignal directly, so unlike the other requests built here it has no
     * troopsId or yunvaId to fill.
     */
    public static ShutupReq buildShutupReq() {
        return build(new ShutupReq());
    }

    /**
     * Gives any version-1 signal a fresh header with its class's code.
     */
    public static <T extends TlvSignal> T build(T signal) {
        // getAnnotation returns null for a class without @TlvMsg, and value() then throws
        // NullPointerException, so every signal passed in must carry the annotation; for example
        // buildMicReq reads MicReq's code 15 and gets a header built with 15.
        signal.setHeader(TlvManager.getInstance().buildHeader(signal.getClass().getAnnotation(TlvMsg.class).value()));
        return signal;
    }
}
