package com.lanvoro.voice.lib.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.VolumeCallback;
import com.norletix.audio.interfaces.VolumeSizeCallback;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;
import com.renvatec.tlv.TlvManager;
import com.renvatec.tlv.signal.TlvSignal;
import com.lanvoro.voice.lib.api.MessageService;
import com.lanvoro.voice.lib.audio.AudioEngine;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.contants.VoiceLoginConstant;
import com.lanvoro.voice.lib.interfaces.VoiceService;
import com.lanvoro.voice.lib.model.MicInfo;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.LoginRes;
import com.lanvoro.voice.lib.model.msg.LogoutRes;
import com.lanvoro.voice.lib.model.msg.MessageId;
import com.lanvoro.voice.lib.model.msg.MicReqRes;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;
import com.lanvoro.voice.lib.tlv.MessageBuilder;
import com.lanvoro.voice.lib.tlv.protocol.AudioSignal;

/**
 * Version-2 voice service: TLV signals over TCP, and signals of type 5 (mic requests and audio)
 * over UDP, to the voice server named by the static settings. Requests run in order on one worker
 * thread that every service shares, so a release and the next init run in the order called;
 * received frames are handled on the reader threads; callbacks go out through
 * MessageDispatch. LegacyVoiceService extends it with the version-1 signalling.
 */
public class VoiceServiceImpl implements VoiceService {
    /**
     * Voice server address; tests and runs point these at a stand-in on 127.0.0.1.
     */
    public static String serverHost = "voice.example";
    public static int tcpPort = 9100;
    public static int udpPort = 9101;
    static final long REQUEST_TIMEOUT = 10000L;
    static final long HEARTBEAT_PERIOD = 10000L;
    private static HandlerThread workerThread;

    final MessageMapper messageMapper = new MessageMapper();
    final MicQueue micQueue = new MicQueue();
    final MessageService messageService = new RequestTimer(REQUEST_TIMEOUT);
    final AudioEngine audioEngine = AudioEngine.getInstance();
    final FrameListener frameListener = new FrameListener() {
        public void onFrame(byte[] frame) {
            receive(frame);
        }

        public void onClosed() {
            connectionLost();
        }
    };
    protected final TcpClient tcpClient = new TcpClient(frameListener);
    final UdpClient udpClient = new UdpClient(frameListener);
    final NetStateReceiver netReceiver = new NetStateReceiver(new NetStateReceiver.Listener() {
        public void onNetChanged(boolean connected) {
            netChanged(connected);
        }
    });
    // Each beat is an empty audio packet, so the server knows where to send audio to a user who
    // only listens.
    final Heartbeat heartbeat = new Heartbeat(new Runnable() {
        public void run() {
            sendAudio(null);
        }
    }, HEARTBEAT_PERIOD);
    volatile boolean started;
    volatile boolean loggedIn;
    // The last login sent, sent again after a reconnect.
    protected volatile BaseSendMessage loginMessage;
    // The mic granted last, told to listeners with each audio packet.
    volatile Byte micType;
    Handler mainHandler;
    protected Handler worker;
    VolumeCallback volumeCallback;
    VolumeSizeCallback volumeSizeCallback;
    Context context;
    String appId;
    VoiceParam voiceParam;

    public VoiceServiceImpl() {
    }

    /**
     * The second argument is the app id. A null parameter means the VoiceParam defaults.
     */
    @Override
    public void init(Context context, String appId, VoiceParam voiceParam) {
        this.context = context;
        this.appId = appId;
        this.voiceParam = voiceParam != null ? voiceParam : VoiceParam.create().builder();
        mainHandler = new Handler(Looper.getMainLooper());
        synchronized (VoiceServiceImpl.class) {
            if (workerThread == null) {
                workerThread = new HandlerThread("voice-service");
                workerThread.start();
            }
        }
        if (worker == null) {
            worker = new Handler(workerThread.getLooper());
        }
        worker.post(new InitRunnable(this));
    }

    /**
     * Runs on the worker. A Login built afterwards carries the VoiceParam's format and sample
     * rate.
     */
    void initialize() {
        messageMapper.init();
        micQueue.start();
        messageService.setTimeoutListener(new TimeoutHandler(this));
        messageService.start();
        VoiceLoginConstant.audioFormat = voiceParam.getAudioFormat();
        VoiceLoginConstant.sampleRate = voiceParam.getSampleSize();
        AudioParam audioParam = new AudioParam();
        audioParam.streamType = voiceParam.getStreamType();
        audioParam.audioCodeFormat = voiceParam.getAudioFormat();
        audioParam.sampleSizeInHz = voiceParam.getSampleSize();
        audioEngine.setAudioParam(audioParam).init();
        audioEngine.getAudioRecord().setAudioErrorCallback(new AudioErrorCallbackImpl(this));
        audioEngine.setVolumeCallback(new VolumeCallbackImpl(this));
        audioEngine.setVolumeSizeCallback(new VolumeSizeCallbackImpl(this));
        audioEngine.setDataCallback(new AudioDataCallbackImpl(this));
        netReceiver.register(context);
        connect();
        started = true;
    }

    protected boolean connect() {
        return connect(serverHost, tcpPort, udpPort);
    }

    protected boolean connect(String host, int tcp, int udp) {
        if (tcpClient.connect(host, tcp) && udpClient.connect(host, udp)) {
            return true;
        }
        MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_CONNECTED_FAIL, "connect fail");
        return false;
    }

    void disconnect() {
        tcpClient.close();
        udpClient.close();
    }

    /**
     * Detaches this service from the shared engine after the engine is released.
     */
    void stopAudio() {
        audioEngine.setDataCallback(null);
        audioEngine.setUserId(null);
    }

    /**
     * Login and mic requests are timed from here, so a reply or a timeout ends each of them
     * whichever transport carries it. They are timed on the worker, so one sent before the init
     * has run is timed too.
     */
    @Override
    public <Msg extends BaseMessage> void sendMessage(Msg msg) {
        if (worker == null) {
            MLog.i("voice service is not inited");
            return;
        }
        if (msg != null && (msg.getMessageId() == MessageId.MSG_LOGIN || msg.getMessageId() == MessageId.MSG_MIC_REQ)) {
            worker.post(() -> messageService.sendMessage(msg.getMessageId(), msg));
        }
        worker.post(new SendRunnable(this, msg));
    }

    /**
     * A mic list query is answered here from the users heard lately; any other message without a
     * signal fails. Chat has no reply signal, so its written frame is its success.
     */
    void sendTcp(BaseMessage message, TlvSignal signal) {
        if (signal == null) {
            if (message.getMessageId() == MessageId.MSG_MIC_QUERY_LIST) {
                MessageDispatch.getInstance().dispatchMessage(MessageId.MSG_MIC_QUERY_LIST_RES, micQueue.getMicQueryList());
            } else {
                MessageDispatch.getInstance().dispatchMessage(false, message.getMessageId(), message);
            }
            return;
        }
        if (message instanceof Login) {
            loginMessage = (Login) message;
        }
        boolean sent = tcpClient.send(TlvManager.getInstance().encodeData(signal));
        if (!sent || message.getMessageId() == MessageId.MSG_MESSAGE) {
            messageMapper.dispatchReply(signal.getHeader().getMsgId(), sent);
        }
    }

    /**
     * Replies end their request's timeout and give onSend (success is result 0) before onMessage.
     * Errors are only logged, so the reader goes on with the next frame.
     */
    protected void receive(byte[] frame) {
        try {
            receiveSignal(TlvManager.getInstance().decode(frame));
        } catch (Exception e) {
            MLog.e("receive error", e);
        }
    }

    private void receiveSignal(TlvSignal signal) {
        if (signal instanceof AudioSignal) {
            receiveAudio((AudioSignal) signal);
            return;
        }
        BaseMessage message = messageMapper.toMessage(signal);
        if (message == null) {
            return;
        }
        if (message instanceof BaseRevMessage) {
            boolean success = ((BaseRevMessage) message).getResult() == ErrorCode.RtvRespResultType_Success;
            if (success && message instanceof LoginRes) {
                onLoggedIn();
            } else if (success && message instanceof LogoutRes) {
                onLoggedOut();
            } else if (success && message instanceof MicReqRes) {
                micType = ((MicReqRes) message).getMicType();
            }
            messageService.removeMessage((int) message.getMessageSerialNum());
            messageMapper.dispatchReply(message.getMessageSerialNum(), success);
        }
        MessageDispatch.getInstance().dispatchMessage(message.getMessageId(), message);
    }

    protected void onLoggedIn() {
        loggedIn = true;
        audioEngine.setUserId(loginMessage.getUserId());
        heartbeat.start();
    }

    protected void onLoggedOut() {
        loggedIn = false;
        loginMessage = null;
        heartbeat.stop();
    }

    void connectionLost() {
        loggedIn = false;
        heartbeat.stop();
        MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_CONNECTED_FAIL, "connection lost");
    }

    /**
     * When the network comes back the connection is made again and the last login sent again.
     */
    void netChanged(boolean connected) {
        if (!connected) {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_NET_IS_NOT_CONNECTED, "net is not connected");
        } else if (started && !tcpClient.isConnected()) {
            worker.post(new Runnable() {
                public void run() {
                    if (connect() && loginMessage != null) {
                        sendMessage(loginMessage);
                    }
                }
            });
        }
    }

    /**
     * Sends one encoded packet, or an empty one for a heartbeat; nothing before login.
     */
    void sendAudio(ByteAudioData data) {
        BaseSendMessage login = loginMessage;
        if (!loggedIn || login == null) {
            return;
        }
        AudioSignal signal = MessageBuilder.builderAudioSignal();
        signal.setAppId(appId);
        signal.setRoomId(login.getRoomId());
        signal.setUserId(login.getUserId());
        signal.setMicType(micType);
        if (data != null) {
            signal.setEncodeType(data.getVoiceEncodeType());
            signal.setSampleRate(data.getSampleRate());
            signal.setTimeStamp(data.getTimeStamp());
            signal.setData(data.getData());
        }
        udpClient.sendData(signal);
    }

    /**
     * Audio from another user goes to the engine under the sender's user id, and the sender joins
     * the mic list.
     */
    void receiveAudio(AudioSignal signal) {
        if (signal.getData() == null || signal.getUserId() == null) {
            return;
        }
        ByteAudioData data = new ByteAudioData();
        data.setContext(signal.getUserId());
        data.setVoiceEncodeType(signal.getEncodeType());
        data.setSampleRate(signal.getSampleRate());
        data.setTimeStamp(signal.getTimeStamp());
        data.setData(signal.getData());
        audioEngine.addData(data);
        micQueue.putMicInfo(new MicInfo(signal.getUserId(), signal.getMicType()));
    }

    @Override
    public void startPush() {
        if (worker != null) {
            worker.post(new StartRunnable(this));
        }
    }

    @Override
    public void stopPush() {
        if (worker != null) {
            worker.post(new StopRunnable(this));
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

    @Override
    public void release() {
        if (worker != null) {
            worker.post(new ReleaseRunnable(this));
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
