/*
 * Turns outgoing BaseMessage models into TLV request signals and tracks which sent messages still
 * await a reply. toSignal builds each request from the message fields plus the session's troop and
 * user ids. It copies the signal header's message id onto the model as its serial number and files
 * the model under that id. handleResponse later removes the entry by that id and hands the model
 * to MessageDispatch with the success flag. initPendingMessages must run first; until then
 * toSignal returns null for every message.
 */
package com.lanvoro.voice.lib.bridge;

import android.text.TextUtils;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.renvatec.tlv.v1.TlvSignal;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msgv1.Logout;
import com.lanvoro.voice.lib.model.msgv1.MessageId;
import com.lanvoro.voice.lib.model.msgv1.MicReq;
import com.lanvoro.voice.lib.model.msgv1.ModeSettingReq;
import com.lanvoro.voice.lib.model.msgv1.MultiMessage;
import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.MessageBuilderV1;
import com.lanvoro.voice.lib.tlv.protocolv1.LogoutReq;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupReq;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListReq;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageReq;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageTracker {
    // Sent messages awaiting a reply, keyed by the signal's header message id
    private Map<Long, BaseMessage> pendingMessages;

    /**
     * Creates the map only once, so repeated calls keep entries already pending.
     * clearPendingMessages empties the map without discarding it, so the tracker stays usable.
     */
    public void initPendingMessages() {
        if (pendingMessages == null) {
            pendingMessages = new ConcurrentHashMap<>();
        }
    }

    public void clearPendingMessages() {
        if (pendingMessages != null){
            pendingMessages.clear();
        }
    }

    /**
     * Returns null in four cases: the tracker is not initialised, the message id matches no case,
     * a multi message has a type outside 1 to 3, or a mode-setting request is made with no session
     * user id. Casts the message to the model class its id implies.
     */
    public TlvSignal toSignal(BaseMessage message) {
        if(pendingMessages == null){
            return null;
        }
        TlvSignal bt_msg = null;
        // Only logout, mic, multi message and mode-setting requests are filed as pending.
        // Troop-list and shutup requests are built and returned with no serial number or pending
        // entry, so handleResponse finds nothing for them.
        switch (message.getMessageId()) {
            case MessageId.MSG_LOOUT:
                Logout m_logout = (Logout) message;
                LogoutReq b_logout = MessageBuilderV1.buildLogoutReq();
                b_logout.setTroopsId(SessionManager.getInstance().getTroopsId());
                // Long.valueOf throws NumberFormatException if the session user id is null, empty
                // or not numeric. Only the mode-setting case checks for an empty id first.
                b_logout.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                // The serial number must come from the built signal's header before the put,
                // because that same id keys the map and is the id handleResponse receives for the
                // reply.
                m_logout.setMessageSerialNum(b_logout.getHeader().getMessageId());
                pendingMessages.put(m_logout.getMessageSerialNum(), m_logout);
                bt_msg = b_logout;
                break;
            case MessageId.MSG_MIC_REQ:
                MicReq m_micReq = (MicReq) message;
                com.lanvoro.voice.lib.tlv.protocolv1.MicReq b_micReq = MessageBuilderV1.buildMicReq();
                b_micReq.setActionType(String.valueOf(m_micReq.getMicType()));
                b_micReq.setTroopsId(SessionManager.getInstance().getTroopsId());
                b_micReq.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                m_micReq.setMessageSerialNum(b_micReq.getHeader().getMessageId());
                pendingMessages.put(m_micReq.getMessageSerialNum(), m_micReq);
                bt_msg = b_micReq;
                break;
            case MessageId.MSG_MESSAGE:
                MultiMessage m_messageReq = (MultiMessage) message;
                TextMessageReq b_messageReq = MessageBuilderV1.buildTextMessageReq();
                // The model is filed before its type is checked. An unsupported type therefore
                // returns null but leaves the entry in the map until it is cleared.
                m_messageReq.setMessageSerialNum(b_messageReq.getHeader().getMessageId());
                pendingMessages.put(m_messageReq.getMessageSerialNum(), m_messageReq);
                byte messageType = m_messageReq.getMsgType();
                // 1 = text only, 2 = rich text only, 3 = both
                switch (messageType) {
                    case 1:
                        b_messageReq.setText(m_messageReq.getTextMsg());
                        b_messageReq.setExpand(m_messageReq.getExt3());
                        b_messageReq.setTroopsId(SessionManager.getInstance().getTroopsId());
                        b_messageReq.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                        b_messageReq.setRichText(null);
                        break;
                    case 2:
                        b_messageReq.setText(null);
                        b_messageReq.setExpand(m_messageReq.getExt3());
                        b_messageReq.setTroopsId(SessionManager.getInstance().getTroopsId());
                        b_messageReq.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                        b_messageReq.setRichText(m_messageReq.getVoiceUrl());
                        break;
                    case 3:
                        b_messageReq.setText(m_messageReq.getTextMsg());
                        b_messageReq.setExpand(m_messageReq.getExt3());
                        b_messageReq.setTroopsId(SessionManager.getInstance().getTroopsId());
                        b_messageReq.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                        b_messageReq.setRichText(m_messageReq.getVoiceUrl());
                        break;
                    default:
                        return null;
                    }
                bt_msg = b_messageReq;
                break;
            case MessageId.MSG_GET_TROOPS_LIST_REQ:
                GetTroopsListReq b_getTroopsListReq = MessageBuilderV1.buildGetTroopsListReq();
                b_getTroopsListReq.setTroopsId(SessionManager.getInstance().getTroopsId());
                b_getTroopsListReq.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                bt_msg = b_getTroopsListReq;
                break;
            case MessageId.MSG_MIC_MODE_SETTING:
                // Refuses the request before anything is built or filed, so no pending entry is
                // left behind.
                if (TextUtils.isEmpty(SessionManager.getInstance().getUserId())) {
                    return null;
                }
                ModeSettingReq m_modeSetting = (ModeSettingReq) message;
                com.lanvoro.voice.lib.tlv.protocolv1.ModeSettingReq b_modeSetting = MessageBuilderV1.buildModeSettingReq();
                b_modeSetting.setMode((byte) m_modeSetting.getMicMode());
                b_modeSetting.setYunvaId(Long.valueOf(SessionManager.getInstance().getUserId()));
                b_modeSetting.setNickname(SessionManager.getInstance().getNickname());
                b_modeSetting.setLeaderMode(m_modeSetting.getLeaderMode());
                b_modeSetting.setNickname(SessionManager.getInstance().getNickname());
                m_modeSetting.setMessageSerialNum(b_modeSetting.getHeader().getMessageId());
                pendingMessages.put(m_modeSetting.getMessageSerialNum(), m_modeSetting);
                bt_msg = b_modeSetting;
                break;
            case MessageId.MSG_SHUTUP_REQ:
                ShutupReq b_shutupReq = MessageBuilderV1.buildShutupReq();
                com.lanvoro.voice.lib.model.msgv1.ShutupReq m_shutupReq = (com.lanvoro.voice.lib.model.msgv1.ShutupReq) message;
                b_shutupReq.setType(m_shutupReq.getType());
                // The shutup target comes from the model, not the session, and its id string must
                // parse as a long.
                b_shutupReq.setTargetYunvaId(Long.valueOf(m_shutupReq.getTargetUserId()));
                b_shutupReq.setTimeout(m_shutupReq.getTimeout());
                b_shutupReq.setMsgType(m_shutupReq.getMsgType());
                bt_msg = b_shutupReq;
                break;
        }
        return bt_msg;
    }

    /**
     * Removing the entry means each reply is dispatched at most once; an id that was never filed,
     * or was already answered, is ignored. Must follow initPendingMessages, because the map is
     * used without a null check.
     */
    public void handleResponse(long pendingId, boolean isSuccess) {
        BaseMessage message = pendingMessages.remove(pendingId);
        if (message != null) {
            MessageDispatch.getInstance().dispatchMessage(isSuccess, message.getMessageId(), message);
        }
    }
}
