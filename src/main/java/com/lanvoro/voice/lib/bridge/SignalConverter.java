/*
 * Converts an incoming TLV signal into the matching BaseMessage model by switching on its header
 * message code and casting the signal to the protocol class that code carries. Reply fields such
 * as result and msg are copied across, and numeric user ids become decimal strings. Embedded JSON
 * user data is parsed into UserInfo or UserMicInfo, and values the signal lacks, such as room, app
 * id, password and user id, are filled from SessionManager. A null signal, or a code with no case,
 * yields null.
 */
package com.lanvoro.voice.lib.bridge;

import com.lib.commonlib.utils.DataJsonTranslation;
import com.renvatec.tlv.v1.TlvSignal;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msgv1.LoginRes;
import com.lanvoro.voice.lib.model.msgv1.LogoutRes;
import com.lanvoro.voice.lib.model.msgv1.MessageRes;
import com.lanvoro.voice.lib.model.msgv1.MicReqRes;
import com.lanvoro.voice.lib.model.msgv1.ModeSettingReqRes;
import com.lanvoro.voice.lib.model.msgv1.MultiMessage;
import com.lanvoro.voice.lib.model.msgv1.UserInfo;
import com.lanvoro.voice.lib.model.msgv1.UserMicInfo;
import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.protocolv1.LoginResp;
import com.lanvoro.voice.lib.tlv.protocolv1.LogoutResp;
import com.lanvoro.voice.lib.tlv.protocolv1.MicResp;
import com.lanvoro.voice.lib.tlv.protocolv1.MicStateNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ModeChangeNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ModeSettingResp;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupResp;
import com.lanvoro.voice.lib.tlv.protocolv1.TroopsChangeNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.UserStateNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListResp;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageResp;

import java.util.ArrayList;
import java.util.List;

public class SignalConverter {
    /**
     * The class has no fields of its own, so its only outside input is the SessionManager
     * singleton. The login, user-state and text notice results depend on the session values at the
     * moment of the call.
     */
    public BaseMessage toMessage(TlvSignal transportMsg) {
        if (transportMsg == null) {
            return null;
        }
        BaseMessage baseMessage = null;
        // A signal whose concrete class does not match its code fails with ClassCastException; for
        // example, code 4 must arrive as a LoginResp.
        switch (transportMsg.getHeader().getMsgCode()) {
            case 4:
                LoginResp loginResp = (LoginResp) transportMsg;
                LoginRes m_loginRes = new LoginRes();
                m_loginRes.setMsg(loginResp.getMsg());
                m_loginRes.setResult(loginResp.getResult());
                m_loginRes.setLeaderId(loginResp.getLeaderId());
                m_loginRes.setLeaderMode(loginResp.getLeaderMode());
                m_loginRes.setMode(loginResp.getMode());
                // The login reply carries no credentials, so the password and user id attached to
                // the model are the ones the session currently holds.
                m_loginRes.setPassword(SessionManager.getInstance().getPassword());
                m_loginRes.setUserId(SessionManager.getInstance().getUserId());

                baseMessage = m_loginRes;
                break;
            case 19:
                UserStateNotify stateChangeNotice = (UserStateNotify) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.UserStateNotify m_stateChangeNotice = new com.lanvoro.voice.lib.model.msgv1.UserStateNotify();
                m_stateChangeNotice.setAppId(SessionManager.getInstance().getAppId());
                m_stateChangeNotice.setRoomId(SessionManager.getInstance().getRoomId());
                // Appending an empty string turns the numeric id into decimal text, so 10023
                // becomes "10023". Every user id below uses the same pattern.
                m_stateChangeNotice.setUserId(stateChangeNotice.getYunvaId() + "");
                m_stateChangeNotice.setMsg(stateChangeNotice.getMsg());
                m_stateChangeNotice.setState(stateChangeNotice.getState());
                m_stateChangeNotice.setTroopsId(stateChangeNotice.getTroopsId());
                m_stateChangeNotice.setType(stateChangeNotice.getType());
                baseMessage = m_stateChangeNotice;
                break;
            case 6:
                LogoutResp logoutResp = (LogoutResp) transportMsg;
                LogoutRes m_logoutRes = new LogoutRes();
                m_logoutRes.setMsg(logoutResp.getMsg());
                m_logoutRes.setResult(logoutResp.getResult());
                baseMessage = m_logoutRes;
                break;
            case 16:
                MicResp micResp = (MicResp) transportMsg;
                MicReqRes m_micReqRes = new MicReqRes();
                m_micReqRes.setResult(micResp.getResult());
                m_micReqRes.setMsg(micResp.getMsg());
                // Only an action type of exactly the string "1" maps to mic type 1. Any other
                // value, including null, maps to 0.
                if (String.valueOf(1).equals(micResp.getActionType())) {
                    m_micReqRes.setMicType((byte) 1);
                } else {
                    m_micReqRes.setMicType((byte) 0);
                }
                baseMessage = m_micReqRes;
                break;
            case 4102:
                TextMessageResp textMessageResp = (TextMessageResp) transportMsg;
                MessageRes m_messageRes = new MessageRes();
                m_messageRes.setMsg(textMessageResp.getMsg());
                m_messageRes.setResult(textMessageResp.getResult());
                baseMessage = m_messageRes;
                break;
            case 4105:
                TextMessageNotify textMessageNotice = (TextMessageNotify) transportMsg;
                MultiMessage m_messageNotice = new MultiMessage();
                // 1 = text only, 2 = rich text only, 3 = both
                if (textMessageNotice.getText() != null) {
                    if (textMessageNotice.getRichText() != null) {
                        m_messageNotice.setMsgType((byte) 3);
                    } else {
                        m_messageNotice.setMsgType((byte) 1);
                    }
                } else {
                    // If a notice has neither text nor rich text, setMsgType is never called.
                    if (textMessageNotice.getRichText() != null) {
                        m_messageNotice.setMsgType((byte) 2);
                    }
                }
                // The notice has no room id, so it is taken from the session. The notice's expand
                // field goes to ext2, whereas outgoing messages in MessageTracker send ext3 as
                // expand.
                m_messageNotice.setRoomId(SessionManager.getInstance().getRoomId());
                m_messageNotice.setTextMsg(textMessageNotice.getText());
                m_messageNotice.setVoiceUrl(textMessageNotice.getRichText());
                m_messageNotice.setExt2(textMessageNotice.getExpand());
                m_messageNotice.setUserId(textMessageNotice.getYunvaId() + "");
                baseMessage = m_messageNotice;
                break;
            case 23:
                // Mode changes copy mode, leader mode and nickname unchanged; only the user id is
                // converted.
                ModeChangeNotify modeChangeNotice = (ModeChangeNotify) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.ModeChangeNotify m_modeChangeNotice = new com.lanvoro.voice.lib.model.msgv1.ModeChangeNotify();
                m_modeChangeNotice.setLeaderMode(modeChangeNotice.getLeaderMode());
                m_modeChangeNotice.setMode(modeChangeNotice.getMode());
                m_modeChangeNotice.setNickname(modeChangeNotice.getNickname());
                m_modeChangeNotice.setUserId(modeChangeNotice.getYunvaId() + "");
                baseMessage = m_modeChangeNotice;
                break;
            case 37:
                ShutupResp shutupResp = (ShutupResp) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.ShutupResp m_shutupResp = new com.lanvoro.voice.lib.model.msgv1.ShutupResp();
                // Shutup replies and notices copy the header message id into the serial number;
                // the other cases here leave it unset.
                m_shutupResp.setMessageSerialNum(shutupResp.getHeader().getMessageId());
                m_shutupResp.setMsg(shutupResp.getMsg());
                m_shutupResp.setResult(shutupResp.getResult());
                baseMessage = m_shutupResp;
                break;
            case 4117:
                ShutupNotify shutUpNotice = (ShutupNotify) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.ShutupNotify m_shutUpNotice = new com.lanvoro.voice.lib.model.msgv1.ShutupNotify();
                m_shutUpNotice.setMsgType(shutUpNotice.getMsgType());
                // Unlike the shutup reply, the notice also names the target user, converted to
                // decimal text.
                m_shutUpNotice.setTargetUserId(shutUpNotice.getTargetYunvaId() + "");
                m_shutUpNotice.setTimeout(shutUpNotice.getTimeout());
                m_shutUpNotice.setType(shutUpNotice.getType());
                m_shutUpNotice.setMessageSerialNum(shutUpNotice.getHeader().getMessageId());
                baseMessage = m_shutUpNotice;
                break;
            case 22:
                ModeSettingResp modeSettingResp = (ModeSettingResp) transportMsg;
                ModeSettingReqRes m_modeSettingResp = new ModeSettingReqRes();
                m_modeSettingResp.setMsg(modeSettingResp.getMsg());
                m_modeSettingResp.setResult(modeSettingResp.getResult());
                baseMessage = m_modeSettingResp;
                break;
            case 32:
                GetTroopsListResp getTroopsListResp = (GetTroopsListResp) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.GetTroopsListResp m_getTroopsListResp = new com.lanvoro.voice.lib.model.msgv1.GetTroopsListResp();
                m_getTroopsListResp.setMsg(getTroopsListResp.getMsg());
                m_getTroopsListResp.setResult(getTroopsListResp.getResult());
                // The list is always set, and is empty when the signal has no users, so callers
                // need not null-check it. Each entry is one JSON string parsed into a UserMicInfo,
                // and what a failed parse returns depends on DataJsonTranslation.
                List<UserMicInfo> userMicInfoList = new ArrayList<>();
                if(getTroopsListResp.getThirdUsers() != null) {
                    for (String s : getTroopsListResp.getThirdUsers()) {
                        UserMicInfo userMicInfo = DataJsonTranslation.jsonToObject(s, UserMicInfo.class);
                        userMicInfoList.add(userMicInfo);
                    }
                }
                m_getTroopsListResp.setThirdUsers(userMicInfoList);
                baseMessage = m_getTroopsListResp;
                break;
            case 35:
                MicStateNotify micStateNotice = (MicStateNotify) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.MicStateNotify m_micStateNotice = new com.lanvoro.voice.lib.model.msgv1.MicStateNotify();
                // Integer.valueOf throws NumberFormatException if the action type string is null
                // or not a decimal integer; for example, "2" becomes 2.
                m_micStateNotice.setActionType(Integer.valueOf(micStateNotice.getActionType()));
                m_micStateNotice.setUserId(micStateNotice.getYunvaId() + "");
                // The user info field holds JSON and is parsed into a UserInfo, which is stored
                // exactly as DataJsonTranslation returns it.
                m_micStateNotice.setUserInfo(DataJsonTranslation.jsonToObject(micStateNotice.getUserInfo(), UserInfo.class));
                baseMessage = m_micStateNotice;
                break;
            case 33:
                TroopsChangeNotify troopsChangeNotify = (TroopsChangeNotify) transportMsg;
                com.lanvoro.voice.lib.model.msgv1.TroopsChangeNotify m_troopsChangeNotify = new com.lanvoro.voice.lib.model.msgv1.TroopsChangeNotify();
                // Troop changes carry the same JSON user info as mic-state notices, plus the
                // change type and the troop id, both copied unchanged.
                m_troopsChangeNotify.setChangeType(troopsChangeNotify.getChangeType());
                m_troopsChangeNotify.setUserInfo(DataJsonTranslation.jsonToObject(troopsChangeNotify.getUserInfo(), UserInfo.class));
                m_troopsChangeNotify.setUserId(troopsChangeNotify.getYunvaId()+"");
                m_troopsChangeNotify.setTroopsId(troopsChangeNotify.getTroopsId());
                baseMessage = m_troopsChangeNotify;
                break;
        }
        // Codes with no case fall through the switch and return the initial null, so unknown
        // signals are dropped rather than causing a failure.
        return baseMessage;
    }
}
