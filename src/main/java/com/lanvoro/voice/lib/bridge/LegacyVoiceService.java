package com.lanvoro.voice.lib.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.VolumeCallback;
import com.norletix.audio.interfaces.VolumeSizeCallback;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;
import com.renvatec.tlv.v1.TlvManager;
import com.renvatec.tlv.v1.TlvSignal;
import com.lanvoro.voice.lib.audio.AudioEngine;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.core.FrameListener;
import com.lanvoro.voice.lib.core.Heartbeat;
import com.lanvoro.voice.lib.core.TcpClient;
import com.lanvoro.voice.lib.core.UdpClient;
import com.lanvoro.voice.lib.interfaces.VoiceService;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;
import com.lanvoro.voice.lib.model.msgv1.Login;
import com.lanvoro.voice.lib.model.msgv1.LoginRes;
import com.lanvoro.voice.lib.model.msgv1.LogoutRes;
import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.MessageBuilder;
import com.lanvoro.voice.lib.tlv.MessageBuilderV1;
import com.lanvoro.voice.lib.tlv.protocol.AudioSignal;
import com.lanvoro.voice.lib.tlv.protocolv1.LoginReq;

/**
 * Version-1 voice service: version-1 TLV signals over TCP, built by MessageTracker and read by
 * SignalConverter, and audio over UDP as in version 2, to the server named by the static settings.
 * Requests run in order on one worker thread; received frames are handled on the reader threads;
 * callbacks go out through MessageDispatch.
 */
public class LegacyVoiceService implements VoiceService {
    /**
     * Version-1 voice server address; tests and runs point these at a stand-in on 127.0.0.1.
     */
    public static String serverHost = "voice.example";
    public static int tcpPort = 9200;
    public static int udpPort = 9201;
    static final long HEARTBEAT_PERIOD = 10000L;

    final MessageTracker messageTracker = new MessageTracker();
    final SignalConverter signalConverter = new SignalConverter();
    final AudioEngine audioEngine = AudioEngine.getInstance();
    final TcpClient tcpClient = new TcpClient(new FrameListener() {
        public void onFrame(byte[] frame) {
            receive(TlvManager.getInstance().decode(frame));
        }

        public void onClosed() {
            connectionLost();
        }
    });
    final UdpClient udpClient = new UdpClient(new FrameListener() {
        public void onFrame(byte[] frame) {
            receiveAudio(com.renvatec.tlv.TlvManager.getInstance().decode(frame));
        }

        public void onClosed() {
        }
    });
    // Each beat is an empty audio packet, so the server knows where to send audio to a listener.
    final Heartbeat heartbeat = new Heartbeat(() -> sendAudio(null), HEARTBEAT_PERIOD);
    volatile Login loginMessage;
    volatile boolean loggedIn;
    Handler mainHandler;
    Handler worker;
    VoiceParam voiceParam;
    VolumeCallback volumeCallback;
    VolumeSizeCallback volumeSizeCallback;

    /**
     * The second argument is the app id, which the version-1 login carries itself. A null parameter
     * means the VoiceParam defaults.
     */
    @Override
    public void init(Context context, String appId, VoiceParam voiceParam) {
        this.voiceParam = voiceParam != null ? voiceParam : VoiceParam.create().builder();
        mainHandler = new Handler(Looper.getMainLooper());
        if (worker == null) {
            HandlerThread thread = new HandlerThread("voice-service-v1");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(this::initialize);
    }

    /**
     * Runs on the worker; status 3 tells that a login can be sent. Volume levels reach the
     * callbacks on the main thread.
     */
    void initialize() {
        MessageBuilderV1.registerSignals();
        // Audio travels as version-2 signals.
        MessageBuilder.registerSignals();
        messageTracker.initPendingMessages();
        AudioParam audioParam = new AudioParam();
        audioParam.streamType = voiceParam.getStreamType();
        audioParam.audioCodeFormat = voiceParam.getAudioFormat();
        audioParam.sampleSizeInHz = voiceParam.getSampleSize();
        audioEngine.setAudioParam(audioParam).init();
        audioEngine.getAudioRecord().setAudioErrorCallback((code, msg) -> MessageDispatch.getInstance()
                .dispatchError(ErrorCode.RtvRespResultType_NoMicPermissionRecordError, msg));
        audioEngine.setVolumeCallback((id, level) -> mainHandler.post(() -> {
            if (volumeCallback != null) {
                volumeCallback.onVolumeLevel(id, level);
            }
        }));
        audioEngine.setVolumeSizeCallback((id, level) -> mainHandler.post(() -> {
            if (volumeSizeCallback != null) {
                volumeSizeCallback.onVolumeLevel(id, level);
            }
        }));
        audioEngine.setDataCallback((type, data, volume) -> {
            if (type == 4) {
                sendAudio((ByteAudioData) data);
            }
        });
        if (tcpClient.connect(serverHost, tcpPort) && udpClient.connect(serverHost, udpPort)) {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_CONNECTED_SUCCESS, "init finish");
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_CONNECTED_FAIL, "connect fail");
        }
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
                return;
            }
            if (!tcpClient.send(TlvManager.getInstance().encodeData(signal))) {
                if (message instanceof Login) {
                    MessageDispatch.getInstance().dispatchMessage(false, message.getMessageId(), message);
                } else {
                    messageTracker.handleResponse(signal.getHeader().getMessageId(), false);
                }
            }
        } catch (Exception e) {
            MLog.e("sendMessage error", e);
        }
    }

    /**
     * Fills the session the other requests and replies read: the room id names the troops, the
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
     * Replies end their pending request (success is result 0) before onMessage; a message that
     * cannot be read is only logged.
     */
    void receive(TlvSignal signal) {
        try {
            BaseMessage message = signalConverter.toMessage(signal);
            if (message == null) {
                return;
            }
            if (message instanceof BaseRevMessage) {
                boolean success = ((BaseRevMessage) message).getResult() == ErrorCode.RtvRespResultType_Success;
                if (message instanceof LoginRes) {
                    loggedIn(success);
                } else if (success && message instanceof LogoutRes) {
                    loggedIn(false);
                }
                messageTracker.handleResponse(signal.getHeader().getMessageId(), success);
            }
            MessageDispatch.getInstance().dispatchMessage(message.getMessageId(), message);
        } catch (Exception e) {
            MLog.e("receive error", e);
        }
    }

    void loggedIn(boolean in) {
        loggedIn = in && loginMessage != null;
        if (loggedIn) {
            audioEngine.setUserId(loginMessage.getUserId());
            heartbeat.start();
        } else {
            heartbeat.stop();
        }
    }

    void connectionLost() {
        loggedIn(false);
        MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_CONNECTED_FAIL, "connection lost");
    }

    /**
     * Sends one encoded packet, or an empty one for a heartbeat; nothing before login.
     */
    void sendAudio(ByteAudioData data) {
        Login login = loginMessage;
        if (!loggedIn || login == null) {
            return;
        }
        AudioSignal signal = MessageBuilder.builderAudioSignal();
        signal.setAppId(login.getAppId());
        signal.setRoomId(login.getRoomId());
        signal.setUserId(login.getUserId());
        if (data != null) {
            signal.setEncodeType(data.getVoiceEncodeType());
            signal.setSampleRate(data.getSampleRate());
            signal.setTimeStamp(data.getTimeStamp());
            signal.setData(data.getData());
        }
        udpClient.sendData(signal);
    }

    /**
     * Audio from another user goes to the engine under the sender's user id.
     */
    void receiveAudio(com.renvatec.tlv.signal.TlvSignal signal) {
        if (!(signal instanceof AudioSignal) || ((AudioSignal) signal).getData() == null) {
            return;
        }
        AudioSignal audio = (AudioSignal) signal;
        ByteAudioData data = new ByteAudioData();
        data.setContext(audio.getUserId());
        data.setVoiceEncodeType(audio.getEncodeType());
        data.setSampleRate(audio.getSampleRate());
        data.setTimeStamp(audio.getTimeStamp());
        data.setData(audio.getData());
        audioEngine.addData(data);
    }

    @Override
    public void startPush() {
        if (worker != null) {
            worker.post(() -> audioEngine.getAudioRecord().start());
        }
    }

    @Override
    public void stopPush() {
        if (worker != null) {
            worker.post(() -> audioEngine.getAudioRecord().stop());
        }
    }

    @Override
    public void startPull() {
        audioEngine.startPlay();
    }

    /**
     * Takes a user id: that user's audio is played again.
     */
    @Override
    public void startPull(String userId) {
        audioEngine.addContext(userId);
    }

    @Override
    public void stopPull() {
        audioEngine.stopPlay();
    }

    @Override
    public void stopPull(String userId) {
        audioEngine.removeContext(userId);
    }

    @Override
    public void adjustUserVolume(String userId, float gain) {
        audioEngine.setUserVolume(userId, gain);
    }

    /**
     * Disconnects, releases the engine and ends logged out, with no request pending.
     */
    @Override
    public void release() {
        if (worker != null) {
            worker.post(() -> {
                loggedIn(false);
                tcpClient.close();
                udpClient.close();
                audioEngine.release();
                audioEngine.setVolumeCallback(null);
                audioEngine.setVolumeSizeCallback(null);
                audioEngine.setDataCallback(null);
                audioEngine.setUserId(null);
                CodecManager.getInstance().release();
                messageTracker.clearPendingMessages();
                loginMessage = null;
            });
        }
    }

    @Override
    public void setVolumeSizeCallback(VolumeSizeCallback volumeCallback) {
        this.volumeSizeCallback = volumeCallback;
    }

    @Override
    public void setVolumeCallback(VolumeCallback volumeCallback) {
        this.volumeCallback = volumeCallback;
    }
}
