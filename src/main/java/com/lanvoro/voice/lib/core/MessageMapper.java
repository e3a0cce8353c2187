/*
 * Maps between the app's message objects and TLV protocol signals, and tracks outgoing requests
 * until they are answered. toSignal builds the signal for a login, mic request, logout or chat
 * message, copies the signal header's message id into the message as its serial number, and stores
 * the message under that number. dispatchReply later removes the message by that number and
 * dispatches it with a success flag. toMessage turns incoming signals into message objects by
 * header code without touching the pending map, and clear drops every pending request.
 */
package com.lanvoro.voice.lib.core;

import android.text.TextUtils;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.renvatec.tlv.signal.TlvSignal;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.LoginNotify;
import com.lanvoro.voice.lib.model.msg.LoginRes;
import com.lanvoro.voice.lib.model.msg.Logout;
import com.lanvoro.voice.lib.model.msg.LogoutNotify;
import com.lanvoro.voice.lib.model.msg.LogoutRes;
import com.lanvoro.voice.lib.model.msg.MessageId;
import com.lanvoro.voice.lib.model.msg.MicReq;
import com.lanvoro.voice.lib.model.msg.MicReqRes;
import com.lanvoro.voice.lib.model.msg.MultiMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;
import com.lanvoro.voice.lib.tlv.MessageBuilder;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.OnMicResp;
import com.lanvoro.voice.lib.tlv.protocol.SendMessageReq;
import com.lanvoro.voice.lib.tlv.protocol.notify.LoginRoomNotify;
import com.lanvoro.voice.lib.tlv.protocol.notify.LogoutRoomNotify;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageMapper {

    /**
     * Pending outgoing messages keyed by serial number. Null until init; concurrent, so puts from
     * toSignal and removes from dispatchReply need no outer lock.
     */
    private Map<Long, BaseMessage> messageMap;

    /**
     * Must run before toSignal, which until then returns null and stores nothing. Repeated calls
     * keep the existing map and its pending requests. Registers the version-2 signal classes, so it
     * must also run before the first TlvManager encode or decode.
     */
    public void init() {
        MessageBuilder.registerSignals();
        if (messageMap == null) {
            messageMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * Empties the map but keeps it, so toSignal still works afterwards; replies to the dropped
     * requests then dispatch nothing. Does nothing before init.
     */
    public void clear() {
        if (messageMap != null) {
            messageMap.clear();
        }
    }

    /**
     * The message must be non-null. Returns null and stores nothing before init or for an
     * unhandled id. Example: if the built login request's header id is 42, the Login gets serial
     * 42 and the map holds 42 to that Login; a later dispatchReply(42, true) dispatches it once.
     */
    public TlvSignal toSignal(BaseMessage baseMessage) {
        if (messageMap == null) {
            return null;
        }
        switch (baseMessage.getMessageId()) {
            case MessageId.MSG_LOGIN:
                Login login = (Login) baseMessage;
                // The login's app, room and user ids go to SessionManager before the request is
                // built; the request itself carries only the room and user ids.
                SessionManager.getInstance().setAppId(login.getAppId());
                SessionManager.getInstance().setRoomId(login.getRoomId());
                SessionManager.getInstance().setUserId(login.getUserId());
                LoginRoomReq loginRoomReq = MessageBuilder.builderLoginRoomReq();
                loginRoomReq.setRoomId(login.getRoomId());
                loginRoomReq.setUserId(login.getUserId());
                // The serial number exists only after the signal is built, so each case builds
                // first, then stamps the message, then stores it under the stamped number.
                login.setMessageSerialNum(loginRoomReq.getHeader().getMsgId());
                messageMap.put(login.getMessageSerialNum(), baseMessage);
                return loginRoomReq;
            case MessageId.MSG_MIC_REQ:
                MicReq micReq = (MicReq) baseMessage;
                // The mic request carries only the mic type; no session fields are set here.
                TlvSignal tlvSignal = MessageBuilder.builderMicReq(micReq.getMicType());
                micReq.setMessageSerialNum(tlvSignal.getHeader().getMsgId());
                messageMap.put(micReq.getMessageSerialNum(), baseMessage);
                return tlvSignal;
            case MessageId.MSG_LOOUT:
                Logout logout = (Logout) baseMessage;
                LogoutRoomReq logoutRoomReq = MessageBuilder.builderLogoutRoomReq();
                // Logout takes room and user ids from the message itself, not from SessionManager,
                // and leaves the session values as they are.
                logoutRoomReq.setRoomId(logout.getRoomId());
                logoutRoomReq.setUserId(logout.getUserId());
                logout.setMessageSerialNum(logoutRoomReq.getHeader().getMsgId());
                messageMap.put(logout.getMessageSerialNum(), baseMessage);
                return logoutRoomReq;
            case MessageId.MSG_MESSAGE:
                MultiMessage message = (MultiMessage) baseMessage;
                SendMessageReq sendMessageReq = MessageBuilder.builderSendMessageReq();
                sendMessageReq.setMsgType(message.getMsgType());
                // Text messages are cut to 1024 characters
                if (!TextUtils.isEmpty(message.getTextMsg()) && message.getTextMsg().length() > VoiceConstant.MAX_MESSAGE_TEXT_LEN) {
                    // The cut rewrites the caller's MultiMessage, so the stored and later
                    // dispatched message holds the shortened text too; empty or null text passes
                    // through unchanged.
                    message.setTextMsg(message.getTextMsg().substring(0, VoiceConstant.MAX_MESSAGE_TEXT_LEN));
                }
                sendMessageReq.setTextMsg(message.getTextMsg());
                sendMessageReq.setMsgBody(message.getMsgBody());
                sendMessageReq.setVoiceUrl(message.getVoiceUrl());
                sendMessageReq.setExt1(message.getExt1());
                sendMessageReq.setExt2(message.getExt2());
                sendMessageReq.setExt3(message.getExt3());
                sendMessageReq.setVoiceDuration(message.getVoiceDuration());
                message.setMessageSerialNum(sendMessageReq.getHeader().getMsgId());
                messageMap.put(message.getMessageSerialNum(), baseMessage);
                return sendMessageReq;
            default:
                break;

        }
        return null;
    }

    /**
     * Needs init to have run. Removing before dispatching means each pending request is dispatched
     * at most once; an unknown or repeated id does nothing.
     */
    public void dispatchReply(long requestId, boolean isSuccess) {
        BaseMessage baseMessage = messageMap.remove(requestId);
        if (baseMessage != null) {
            // Listeners receive the original outgoing message, not the reply, tagged with the
            // success flag.
            MessageDispatch.getInstance().dispatchMessage(isSuccess, baseMessage.getMessageId(), baseMessage);
        }

    }

    /**
     * Picks the message class by the header's code, and the signal must be of the matching class
     * for the cast to work; a null signal or any other code gives null.
     */
    public BaseMessage toMessage(TlvSignal tlvSignal) {
        BaseRevMessage message = null;
        if (tlvSignal != null) {
            switch (tlvSignal.getHeader().getMsgCode()) {
                // Codes 2 and 4 break to the shared return while the other codes return at once;
                // both paths return the built object.
                case 2:
                    LoginRoomResp loginRoomResp = (LoginRoomResp) tlvSignal;
                    LoginRes loginRes = new LoginRes();
                    loginRes.setMsg(loginRoomResp.getMsg());
                    loginRes.setResult(loginRoomResp.getResult());
                    loginRes.setMessageSerialNum(loginRoomResp.getHeader().getMsgId());
                    message = loginRes;
                    break;
                case 4:
                    LogoutRoomResp logoutRoomResp = (LogoutRoomResp) tlvSignal;
                    LogoutRes logoutRes = new LogoutRes();
                    logoutRes.setResult(logoutRoomResp.getResult());
                    logoutRes.setMsg(logoutRoomResp.getMsg());
                    logoutRes.setMessageSerialNum(logoutRoomResp.getHeader().getMsgId());
                    message = logoutRes;
                    break;
                case 7:
                    // Notifications carry app, room and user ids; only the login notify also
                    // carries a type.
                    LoginRoomNotify loginRoomNotify = (LoginRoomNotify) tlvSignal;
                    LoginNotify loginNotify = new LoginNotify();
                    loginNotify.setType(loginRoomNotify.getType());
                    loginNotify.setAppId(loginRoomNotify.getAppId());
                    loginNotify.setRoomId(loginRoomNotify.getRoomId());
                    loginNotify.setUserId(loginRoomNotify.getUserId());
                    loginNotify.setMessageSerialNum(loginRoomNotify.getHeader().getMsgId());
                    return loginNotify;
                case 9:
                    LogoutRoomNotify logoutRoomNotify = (LogoutRoomNotify) tlvSignal;
                    LogoutNotify logoutNotify = new LogoutNotify();
                    logoutNotify.setAppId(logoutRoomNotify.getAppId());
                    logoutNotify.setRoomId(logoutRoomNotify.getRoomId());
                    logoutNotify.setUserId(logoutRoomNotify.getUserId());
                    logoutNotify.setMessageSerialNum(logoutRoomNotify.getHeader().getMsgId());
                    return logoutNotify;
                case 5:
                    // Code 5 arrives as a SendMessageReq, the same class used for sending. Unlike
                    // an outgoing message, the result also carries app, user and room ids.
                    SendMessageReq sendMessageReq = (SendMessageReq) tlvSignal;
                    MultiMessage multiMessage = new MultiMessage();
                    multiMessage.setAppId(sendMessageReq.getAppId());
                    multiMessage.setUserId(sendMessageReq.getUserId());
                    multiMessage.setRoomId(sendMessageReq.getRoomId());
                    multiMessage.setMsgType(sendMessageReq.getMsgType());
                    multiMessage.setMsgBody(sendMessageReq.getMsgBody());
                    multiMessage.setTextMsg(sendMessageReq.getTextMsg());
                    multiMessage.setVoiceUrl(sendMessageReq.getVoiceUrl());
                    multiMessage.setExt1(sendMessageReq.getExt1());
                    multiMessage.setExt2(sendMessageReq.getExt2());
                    multiMessage.setExt3(sendMessageReq.getExt3());
                    multiMessage.setVoiceDuration(sendMessageReq.getVoiceDuration());
                    multiMessage.setMessageSerialNum(sendMessageReq.getHeader().getMsgId());
                    return multiMessage;
                case 22:
                    // Code 22 becomes a MicReqRes with the mic type, result text and result code.
                    OnMicResp onMicResp = (OnMicResp) tlvSignal;
                    MicReqRes micReqRes = new MicReqRes();
                    micReqRes.setMicType(onMicResp.getMicType());
                    micReqRes.setMsg(onMicResp.getMsg());
                    micReqRes.setResult(onMicResp.getResult());
                    micReqRes.setMessageSerialNum(onMicResp.getHeader().getMsgId());
                    return micReqRes;
                default:
                    break;
            }
        }
        return message;
    }

}
