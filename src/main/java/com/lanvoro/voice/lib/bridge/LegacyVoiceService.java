package com.lanvoro.voice.lib.bridge;

import android.content.Context;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.renvatec.tlv.v1.TlvManager;
import com.renvatec.tlv.v1.TlvSignal;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.core.VoiceServiceImpl;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;
import com.lanvoro.voice.lib.model.msgv1.Login;
import com.lanvoro.voice.lib.model.msgv1.LoginRes;
import com.lanvoro.voice.lib.model.msgv1.LogoutRes;
import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.MessageBuilderV1;
import com.lanvoro.voice.lib.tlv.protocolv1.LoginReq;

/**
 * Version-1 voice service: the version-2 service, connection, audio and release included, with
 * version-1 signalling over TCP to its own ports: MessageTracker builds the requests and
 * SignalConverter reads the replies and notices.
 */
public class LegacyVoiceService extends VoiceServiceImpl {
    /**
     * Version-1 voice server address; tests and runs point these at a stand-in on 127.0.0.1.
     */
    public static String serverHost = "voice.example";
    public static int tcpPort = 9200;
    public static int udpPort = 9201;

    final MessageTracker messageTracker = new MessageTracker();
    final SignalConverter signalConverter = new SignalConverter();

    @Override
    public void init(Context context, String appId, VoiceParam voiceParam) {
        MessageBuilderV1.registerSignals();
        messageTracker.initPendingMessages();
        super.init(context, appId, voiceParam);
    }

    @Override
    protected boolean connect() {
        return connect(serverHost, tcpPort, udpPort);
    }

    @Override
    public <Msg extends BaseMessage> void sendMessage(Msg msg) {
        if (worker == null || msg == null) {
            MLog.i("voice service is not inited");
            return;
        }
        worker.post(() -> send(msg));
    }

    /**
     * A login is built here, as MessageTracker has no login case; every other message goes through
     * MessageTracker, and one it does not convert sends nothing. A failed write fails the request.
     */
    void send(BaseMessage message) {
        try {
            TlvSignal signal = message instanceof Login ? loginReq((Login) message) : messageTracker.toSignal(message);
            if (signal == null) {
                MLog.i("not sent : " + message.getClass().getSimpleName());
            } else if (tcpClient.send(TlvManager.getInstance().encodeData(signal))) {
                return;
            } else if (message instanceof Login) {
                MessageDispatch.getInstance().dispatchMessage(false, message.getMessageId(), message);
            } else {
                messageTracker.handleResponse(signal.getHeader().getMessageId(), false);
            }
        } catch (Exception e) {
            MLog.e("sendMessage error", e);
        }
    }

    /**
     * Fills the session the other requests and the replies read: the room id names the troops, the
     * nickname comes from the third user.
     */
    LoginReq loginReq(Login login) {
        SessionManager session = SessionManager.getInstance();
        session.setAppId(login.getAppId());
        session.setRoomId(login.getRoomId());
        session.setTroopsId(login.getRoomId());
        session.setUserId(login.getUserId());
        session.setPassword(login.getPassword());
        session.setNickname(login.getThirdUser() != null ? login.getThirdUser().getNickname() : null);
        LoginReq req = MessageBuilderV1.buildLoginReq();
        req.setTroopsId(login.getRoomId());
        req.setYunvaId(Long.valueOf(login.getUserId()));
        req.setPassword(login.getPassword());
        req.setThirdUser(login.getThirdUser() != null ? DataJsonTranslation.objectToJson(login.getThirdUser()) : null);
        loginMessage = login;
        return req;
    }

    /**
     * Version-1 signals come over TCP; other frames (audio over UDP) are read as in version 2.
     * Replies end their pending request (success is result 0) before onMessage; a signal that
     * cannot be converted is only logged.
     */
    @Override
    protected void receive(byte[] frame) {
        TlvSignal signal = TlvManager.getInstance().decode(frame);
        if (signal == null) {
            super.receive(frame);
            return;
        }
        try {
            BaseMessage message = signalConverter.toMessage(signal);
            if (message == null) {
                return;
            }
            if (message instanceof BaseRevMessage) {
                boolean success = ((BaseRevMessage) message).getResult() == ErrorCode.RtvRespResultType_Success;
                if (success && message instanceof LoginRes) {
                    onLoggedIn();
                } else if (success && message instanceof LogoutRes) {
                    onLoggedOut();
                }
                messageTracker.handleResponse(signal.getHeader().getMessageId(), success);
            }
            MessageDispatch.getInstance().dispatchMessage(message.getMessageId(), message);
        } catch (Exception e) {
            MLog.e("receive error", e);
        }
    }

    /**
     * Requests still pending after the release are dropped.
     */
    @Override
    public void release() {
        super.release();
        if (worker != null) {
            worker.post(messageTracker::clearPendingMessages);
        }
    }
}
