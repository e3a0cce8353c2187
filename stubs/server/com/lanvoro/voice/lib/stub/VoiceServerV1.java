// Stand-in for the game's voice server (version 1): version-1 TLV signalling over TCP, audio over UDP as in version 2, on 127.0.0.1, free ports.
package com.lanvoro.voice.lib.stub;

import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.model.msgv1.ThirdUser;
import com.lanvoro.voice.lib.tlv.MessageBuilderV1;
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
import com.lanvoro.voice.lib.tlv.protocolv1.RespSignal;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupReq;
import com.lanvoro.voice.lib.tlv.protocolv1.ShutupResp;
import com.lanvoro.voice.lib.tlv.protocolv1.TroopsChangeNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.TroopsSignal;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListReq;
import com.lanvoro.voice.lib.tlv.protocolv1.info.GetTroopsListResp;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageNotify;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageReq;
import com.lanvoro.voice.lib.tlv.protocolv1.message.TextMessageResp;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.renvatec.tlv.v1.TlvManager;
import com.renvatec.tlv.v1.TlvSignal;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The version-2 stand-in speaking version 1 over TCP on ports of its own: a troops is a room, a
 * yunva id a user id. Login, logout, mic, mode setting, shutup and text requests get result 0 with
 * the request's message id; the troops list lists the users logged in; the others of the troops
 * are told of joins and leaves, mics, mode settings, shutups and texts. Audio is relayed as in
 * version 2.
 */
public class VoiceServerV1 extends VoiceServer {
    /**
     * A logged-in user with what the others see of it, its mic included.
     */
    static class User extends Member {
        final ThirdUser info;

        User(Socket socket, String troopsId, String yunvaId, ThirdUser info) {
            super(socket, null, troopsId, yunvaId);
            this.info = info != null ? info : new ThirdUser();
            this.info.setUserId(yunvaId);
        }
    }

    public VoiceServerV1() throws IOException {
        MessageBuilderV1.registerSignals();
    }

    @Override
    protected void onTcpFrame(Socket from, byte[] frame) {
        TlvSignal signal = TlvManager.getInstance().decode(frame);
        User sender = (User) memberOf(from);
        if (signal instanceof LoginReq) {
            LoginReq req = (LoginReq) signal;
            User user = new User(from, req.getTroopsId(), String.valueOf(req.getYunvaId()),
                    DataJsonTranslation.jsonToObject(req.getThirdUser(), ThirdUser.class));
            members.removeIf(o -> o.userId.equals(user.userId) && o.roomId.equals(user.roomId));
            members.add(user);
            sendTcp(from, reply(req, new LoginResp()));
            tellOthers(user, troopsChange(user, 1));
        } else if (sender == null) {
            return;
        } else if (signal instanceof LogoutReq) {
            members.remove(sender);
            sendTcp(from, reply(signal, new LogoutResp()));
            tellOthers(sender, troopsChange(sender, 2));
        } else if (signal instanceof MicReq) {
            String action = ((MicReq) signal).getActionType();
            MicResp resp = new MicResp();
            resp.setActionType(action);
            sendTcp(from, reply(signal, resp));
            // "0" gives the mic back: notice action 4 (released), else 0 (taken)
            sender.info.setMicType("0".equals(action) ? null : Byte.valueOf(action));
            MicStateNotify notify = notice(new MicStateNotify(), sender);
            notify.setActionType("0".equals(action) ? "4" : "0");
            notify.setUserInfo(DataJsonTranslation.objectToJson(sender.info));
            tellOthers(sender, notify);
        } else if (signal instanceof ModeSettingReq) {
            ModeSettingReq req = (ModeSettingReq) signal;
            sendTcp(from, reply(req, new ModeSettingResp()));
            ModeChangeNotify notify = notice(new ModeChangeNotify(), sender);
            notify.setMode(req.getMode());
            notify.setLeaderMode(req.getLeaderMode());
            notify.setNickname(req.getNickname());
            tellOthers(sender, notify);
        } else if (signal instanceof ShutupReq) {
            ShutupReq req = (ShutupReq) signal;
            sendTcp(from, reply(req, new ShutupResp()));
            ShutupNotify notify = MessageBuilderV1.build(new ShutupNotify());
            notify.setType(req.getType());
            notify.setTargetYunvaId(req.getTargetYunvaId());
            notify.setTimeout(req.getTimeout());
            notify.setMsgType(req.getMsgType());
            tellOthers(sender, notify);
        } else if (signal instanceof TextMessageReq) {
            TextMessageReq req = (TextMessageReq) signal;
            sendTcp(from, reply(req, new TextMessageResp()));
            TextMessageNotify notify = notice(new TextMessageNotify(), sender);
            notify.setText(req.getText());
            notify.setRichText(req.getRichText());
            notify.setExpand(req.getExpand());
            tellOthers(sender, notify);
        } else if (signal instanceof GetTroopsListReq) {
            GetTroopsListResp resp = new GetTroopsListResp();
            resp.setThirdUsers(new ArrayList<>());
            for (Member m : members) {
                if (m.roomId.equals(sender.roomId)) {
                    resp.getThirdUsers().add(DataJsonTranslation.objectToJson(((User) m).info));
                }
            }
            sendTcp(from, reply(signal, resp));
        }
    }

    private TroopsChangeNotify troopsChange(User user, int changeType) {
        TroopsChangeNotify notify = notice(new TroopsChangeNotify(), user);
        notify.setChangeType(changeType);
        notify.setUserInfo(DataJsonTranslation.objectToJson(user.info));
        return notify;
    }

    /**
     * A notice about the user: a fresh header and the user's troops and id.
     */
    private static <T extends TroopsSignal> T notice(T signal, Member m) {
        MessageBuilderV1.build(signal);
        signal.setTroopsId(m.roomId);
        signal.setYunvaId(Long.valueOf(m.userId));
        return signal;
    }

    /**
     * A result 0 reply that carries the request's message id.
     */
    private byte[] reply(TlvSignal request, RespSignal resp) {
        resp.setResult(ErrorCode.RtvRespResultType_Success);
        resp.setMsg("success");
        MessageBuilderV1.build(resp).getHeader().setMsgId(request.getHeader().getMessageId());
        return TlvManager.getInstance().encodeData(resp);
    }

    private void tellOthers(Member m, TlvSignal signal) {
        byte[] frame = TlvManager.getInstance().encodeData(signal);
        for (Member other : others(m)) {
            sendTcp(other.socket, frame);
        }
    }
}
