/*
 * Central audio engine, one per process, reached through getInstance. setAudioParam must come
 * before init, which throws without a param. init binds the player, the recorder and the jitter
 * buffer to that param and to callback objects built around this instance, registers a headset
 * receiver and creates the context and volume maps. After init, addData moves per-context packets
 * into the buffer only while playing is true and the packet's context is marked active.
 * applyAudioMode picks the system audio mode, the speakerphone and the echo setting from the
 * Bluetooth and wired-headset state. setUserVolume stores clamped per-user gains that adjustVolume
 * applies to PCM in place.
 */
package com.lanvoro.voice.lib.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.broadcast.AudioStatusReceiver;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.base.AudioPlayerImpl;
import com.norletix.audio.base.AudioRecordImpl;
import com.norletix.audio.base.AudioRecordJniImpl2;
import com.norletix.audio.buffer.AudioJitterBufferJavaImpl;
import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.interfaces.AudioDataObtain;
import com.norletix.audio.interfaces.AudioDataTransform;
import com.norletix.audio.interfaces.AudioStatusCallback;
import com.norletix.audio.interfaces.IAudioBuffer;
import com.norletix.audio.interfaces.IAudioPlayer;
import com.norletix.audio.interfaces.IAudioRecord;
import com.norletix.audio.interfaces.VolumeCallback;
import com.norletix.audio.interfaces.VolumeSizeCallback;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;
import com.norletix.audio.utils.AudioDataUtils;
import com.norletix.audio.utils.AudioManagerUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AudioEngine {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built engine.
     */
    private static volatile AudioEngine instance = null;
    private IAudioPlayer audioPlayer;
    private IAudioRecord audioRecord;
    IAudioBuffer audioBuffer;
    AudioParam audioParam;
    ByteBuffer byteBuffer;
    //当前实例用户id
    String userId;
    //是否需要播放
    volatile boolean playing = false;
    //上下文状态，用于判断是否需要播放指定用户的数据，只能在addContext等方法中操作
    Map<String, Boolean> contextStates;
    /**
     * init resets this to 0 on each call.
     */
    long startTime;
    /**
     * Created by init on the library's background looper and dropped by release, so it is null
     * before init and after release.
     */
    Handler handler;
    volatile float gain = 1.0f;
    /**********
     * 播放模块
     ***********/
    //数据收集器
    private AudioDataObtain<short[]> dataObtain = new MixDataProvider(this);
    //状态监听
    private AudioStatusCallback playStatusCallback = new AudioStatusHandler(this);
    //数据输出通知
    private AudioDataCallback playDataCallback = new RenderDataCallback(this);
    //数据输出通知
    AudioDataCallback dataCallback;
    ArrayList<short[]> framePool;
    short[] decodedPcm;
    /**********
     * 录音模块
     ***********/
    String recordId = "realTimeRecordId";
    /**
     * Field initializers run before the constructor body and capture this. init then attaches
     * these to whichever recorder it chooses.
     */
    private AudioStatusCallback recordStatusCallback = new EncodeHandlerCallback(this);
    private AudioDataCallback recordDataCallback = new EncodeDataCallback(this);
    int counter = 0;
    //用于编码模块暂存数据
    ByteAudioData audioData = new ByteAudioData();
    //编码后缓存
    Map<Integer, byte[]> encodedCache = new HashMap<>();
    byte[] encodedBuffer;

    /**********
     * 解码模块
     ***********/
    //解码后缓存
    Map<Integer, byte[]> decodedCache = new HashMap<>();
    ArrayList<short[]> mixFrames;
    short[] mixedPcm;
    short[] pcmBuffer;
    //音频数据转换器
    AudioDataTransform<ByteAudioData, short[]> amrTransform = new PcmDecodeTransform(this);
    AudioDataTransform<ByteAudioData, short[]> framedTransform = new FramedDecodeTransform(this);
    private AudioDataTransform<byte[], short[]> decodeTransform = new EmptyTransform(this);

    private AudioEngine() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check keeps two racing threads from each building an engine.
     */
    public static AudioEngine getInstance() {
        if (instance == null) {
            synchronized (AudioEngine.class) {
                if (instance == null) {
                    instance = new AudioEngine();
                }
            }
        }
        return instance;
    }

    public IAudioBuffer getAudioBuffer() {
        return audioBuffer;
    }

    public IAudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public IAudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * Can be called again after release. Player, recorder, buffer and receiver are reused when
     * already present, and each is re-given the current audioParam and callbacks. Any IAudioBuffer
     * passed to setAudioBuffer beforehand is kept in place of the default jitter buffer.
     */
    public void init() {

        // Fails fast, because every component below is configured from audioParam.
        if (audioParam == null) {
            throw new NullPointerException("audioParam == null ,please set first");
        }
        if (audioPlayer == null) {
            if (audioParam.getJniPlayRecordFlag()) {
                audioPlayer = new AudioPlayerImpl();
            } else {
                audioPlayer = new AudioPlayerImpl();
            }
        }
        audioPlayer.setParam(audioParam);
        audioPlayer.setAudioDataObtain(dataObtain);
        audioPlayer.setAudioStatusCallback(playStatusCallback);
        audioPlayer.setAudioDataCallback(playDataCallback);
        if (audioRecord == null) {
            // The JNI recorder is chosen only when the param's JNI flag is set and the SDK level
            // is 20 or higher. Any other case gets the plain AudioRecordImpl.
            if (audioParam.getJniPlayRecordFlag() && Build.VERSION.SDK_INT > 19) {
                audioRecord = new AudioRecordJniImpl2();
            } else {
                audioRecord = new AudioRecordImpl();
            }
        }
        audioRecord.setParam(audioParam);
        audioRecord.setAudioStatusCallback(recordStatusCallback);
        audioRecord.setAudioDataCallback(recordDataCallback);
        if (audioBuffer == null) {
            audioBuffer = new AudioJitterBufferJavaImpl();
        }
        audioBuffer.setParam(audioParam);
        // init runs on both a freshly built buffer and an injected one, after its param has been
        // set.
        audioBuffer.init();
        if (statusReceiver == null) {
            statusReceiver = new AudioStatusReceiver();
        }
        statusReceiver.setStatusCallback(headsetCallback);
        // The receiver is registered again on every init, using the context held by CommonLib.
        statusReceiver.register(CommonLib.getInstance().getContext());
        // The maps are created only on the first init. release empties them but leaves them
        // non-null.
        if (contextStates == null) {
            contextStates = new ConcurrentHashMap<>();
        }
        if (userVolumes == null) {
            userVolumes = new ConcurrentHashMap<>();
        }
        startTime = 0;
        // A new Handler replaces any earlier one, so callbacks posted to the old handler are no
        // longer reachable through this field.
        handler = new Handler(CommonLib.getInstance().getBackLooper());
    }

    public boolean isPlaying() {
        MLog.i("playFlag  : " + playing);
        return playing;
    }

    /**
     * stopPlay runs first, so playing is false before the buffer and maps are torn down and
     * addData drops any late packets. The components themselves stay assigned, so a later init
     * reuses them.
     */
    public void release() {
        stopPlay();
        if (audioRecord != null) {
            audioRecord.stop();
        }
        if (audioBuffer != null) {
            audioBuffer.release();
        }
        if (statusReceiver != null) {
            statusReceiver.unRegister();
        }
        if (contextStates != null) {
            contextStates.clear();
        }
        if (userVolumes != null) {
            userVolumes.clear();
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

/* ------------------------------- 播放控制 ------------------------------------*/

    public void startPlay() {
        MLog.d("startPlay");
        // Set before the player starts, so packets that arrive while it spins up are already
        // accepted by addData.
        playing = true;
        if (audioParam != null && audioParam.getJniPlayRecordFlag()) {
            // Echo is switched here only on the JNI path. applyAudioMode also toggles it from the
            // headset state.
            CodecManager.getInstance().enableEcho(true);
        }
        if (audioPlayer != null) {
            audioPlayer.start();
        }
    }

    public void stopPlay() {
        MLog.d("stopPlay");
        playing = false;
        if (audioParam != null && audioParam.getJniPlayRecordFlag()) {
            CodecManager.getInstance().enableEcho(false);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public AudioEngine setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Does nothing before init, because contextStates is still null. Calling it for a context that
     * was removed flips its state back to true and asks the buffer for its buffer again.
     */
    public void addContext(String contextId) {
        if (contextStates != null) {
            contextStates.put(contextId, true);
            if (audioBuffer != null) {
                audioBuffer.addBuffer(contextId);
            }
        }
    }

    /**
     * Only the state map is cleared, and the buffers stay. The next addData for any id finds null
     * and registers that context afresh.
     */
    public void clearContexts() {
        if (contextStates != null) {
            contextStates.clear();
        }
    }

    public AudioEngine setAudioParam(AudioParam audioParam) {
        this.audioParam = audioParam;
        return this;
    }

    public AudioEngine setAudioBuffer(IAudioBuffer buffer) {
        this.audioBuffer = buffer;
        return this;
    }

    public AudioEngine setVolumeCallback(VolumeCallback callback) {
        volumeCallback = callback;
        return this;
    }

    /**
     * The context is marked false rather than deleted, so addData does not re-register it
     * automatically. releaseInactiveDecoders can still find it.
     */
    public void removeContext(String contextId) {
        if (contextStates != null) {
            contextStates.put(contextId, false);
        }
        if (audioBuffer != null) {
            audioBuffer.removeBuffer(contextId);
        }
    }

    /**
     * Needs init first, since contextStates is read without a null check. The false entries stay
     * in the map, so every later call closes the same decoders and removes the same buffers again.
     */
    final void releaseInactiveDecoders() {
        for (Map.Entry<String, Boolean> entry : contextStates.entrySet()) {
            if (entry.getValue() == false) {
                CodecManager.getInstance().closeDecodeHandler(entry.getKey());
                audioBuffer.removeBuffer(entry.getKey());
            }
        }
    }

    /**
     * Example: a packet for unseen context "a" arrives while playing. get returns null, so
     * addContext marks "a" true and the packet is buffered. After removeContext("a"), get returns
     * false and later packets for "a" are dropped. When playing is false, every packet is dropped.
     */
    public void addData(ByteAudioData data) {
        if (contextStates == null || !playing) {
            return;
        }
        if (contextStates.get(data.getContext()) == null) {
            addContext(data.getContext());
        }
        // The state is re-read after the possible addContext. The null check keeps a missing entry
        // from unboxing to a NullPointerException.
        if (audioBuffer != null && contextStates.get(data.getContext()) != null
                && contextStates.get(data.getContext())) {
            audioBuffer.addData(data);
        }
    }

    public void setDataCallback(AudioDataCallback callback) {
        dataCallback = callback;
    }

/*-------------------------- 耳机相关 ------------------------------*/

    private AudioStatusReceiver statusReceiver;
    /**
     * Volatile because it is written in applyAudioMode and may be read from other threads.
     */
    protected volatile boolean wiredHeadsetOn = false;
    private AudioStatusReceiver.StatusCallback headsetCallback = new HeadsetStatusListener(this);

    /**
     * Puts the system audio mode back to MODE_NORMAL. The speakerphone and echo settings are left
     * as they were.
     */
    final void restoreAudioMode() {
        MLog.i("--------------revertMode-------------");
        AudioManager am = (AudioManager) CommonLib.getInstance().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Needs audioParam to be set, because it reads streamType. With Bluetooth A2DP on, a
     * STREAM_MUSIC param maps to MODE_IN_COMMUNICATION and any other stream maps to MODE_IN_CALL.
     * Without A2DP, STREAM_MUSIC maps to MODE_NORMAL and any other stream to
     * MODE_IN_COMMUNICATION.
     */
    final void applyAudioMode() {
        MLog.i("--------------setMode-------------");
        AudioManager audioManager = (AudioManager) CommonLib.getInstance().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isBluetoothA2dpOn()) {
            MLog.i("voice manager, bluetooth is connected");
            AudioManagerUtils.changeToBluetooth(audioManager, audioParam.streamType == AudioManager.STREAM_MUSIC
                    ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_IN_CALL);
        } else {
            MLog.i("voice manager, bluetooth is not  connected,  WiredHeadsetOn : "
                    + audioManager.isWiredHeadsetOn());
            if (audioParam.streamType == AudioManager.STREAM_MUSIC) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            // The speakerphone is on only when no wired headset is plugged in.
            audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
        }
        MLog.i("cur audio mode :" + audioManager.getMode());
        // Echo is disabled while a wired headset is in and enabled otherwise, whatever the JNI
        // flag says.
        if (audioManager.isWiredHeadsetOn()) {
            MLog.i("耳机插拔状态： 插入");
            wiredHeadsetOn = true;
            CodecManager.getInstance().enableEcho(false);
        } else {
            MLog.i("耳机插拔状态： 拔出");
            wiredHeadsetOn = false;
            CodecManager.getInstance().enableEcho(true);
        }
    }
    /*-------------------------- 音量调节 ------------------------------*/

    private Map<String, Float> userVolumes;
    private VolumeSizeCallback volumeSizeCallback;
    VolumeCallback volumeCallback;

    /**
     * Scales the samples in place by the user's stored gain. An empty id, or a user with no stored
     * volume, leaves tracks unchanged.
     */
    void adjustVolume(String userId, short[] tracks) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (userVolumes != null && userVolumes.containsKey(userId)) {
            AudioDataUtils.adjustVolume(tracks, tracks, userVolumes.get(userId));
        }
    }

    /**
     * Example: 1.5 is clamped to 1.0 and -0.2 to 0.0. Before init, userVolumes is null, so nothing
     * is stored, but the size callback still fires with the clamped value.
     */
    public void setUserVolume(String userId, float volume) {
        if (TextUtils.isEmpty(userId)) {
            MLog.i("adjustUserVolume userId : " + userId);
            return;
        }
        if (volume > 1f) {
            volume = 1f;
        } else if (volume < 0f) {
            volume = 0f;
        }
        if (userVolumes != null) {
            userVolumes.put(userId, volume);
        }
        // Shares the monitor with setVolumeSizeCallback, so a callback is never swapped out while
        // it is being invoked.
        synchronized (this) {
            if (volumeSizeCallback != null) {
                volumeSizeCallback.onVolumeLevel(userId, volume);
            }
        }
    }

    public void setVolumeSizeCallback(VolumeSizeCallback callback) {
        synchronized (this) {
            volumeSizeCallback = callback;
        }
    }

}
