/*
 * Reads the whole AMR file into memory, picks narrow or wide band from its header, then walks it
 * packet by packet. Each packet's length comes from Pcm2AmrRateLevel, CodecManager decodes it
 * under a handler keyed by the file path, and the PCM goes to the data callback and an AudioTrack.
 * The volatile play flag is the only shared state: start sets it, run checks it before and between
 * packets, and stop or the end of run clears it. Call start before handing the task to a thread,
 * or run returns at once.
 */
package com.norletix.audio.music;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.norletix.audio.base.AudioPlayerImpl;
import com.norletix.audio.base.AudioRecordFileTaskImpl;
import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.codec.utils.Pcm2AmrRateLevel;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ShortAudioData;
import com.norletix.audio.utils.AudioDataUtils;

import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Plays an AMR file such as AudioRecordFileTaskImpl writes. start only arms the task; run plays
 * it on the caller's thread: status 0 at the start, each frame's level to the data callback, 1 at
 * the end or after stop, 3 with the reason when the file cannot be read or is not AMR. Statuses
 * reach the listener on the main thread; data comes on the playing thread.
 */
public class MusicPlayerTaskImpl implements Runnable {
    protected AudioParam audioParam = new AudioParam();
    protected String dataSource;
    /**
     * Bound to the main looper, for work a subclass posts to the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private PlayStatusListener statusListener;
    private MusicDataCallback musicDataCallback;
    /**
     * Written by start and stop from any thread and read by the playing loop, hence volatile.
     */
    private volatile boolean play = false;

    public void setStatusListener(PlayStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setMusicDataCallback(MusicDataCallback musicDataCallback) {
        this.musicDataCallback = musicDataCallback;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public boolean isPlay() {
        return play;
    }

    public void start() {
        play = true;
    }

    public void stop() {
        play = false;
    }

    @Override
    public void run() {
        if (!play) {
            return;
        }
        AudioTrack track = null;
        try {
            byte[] amr;
            try (RandomAccessFile file = new RandomAccessFile(dataSource, "r")) {
                amr = new byte[(int) file.length()];
                file.readFully(amr);
            }
            // Wide band is tested first. A file matching neither header throws, and the catch
            // turns that into status 3.
            boolean wideBand = startsWith(amr, AudioRecordFileTaskImpl.AMR_WB_HEADER);
            if (!wideBand && !startsWith(amr, AudioRecordFileTaskImpl.AMR_NB_HEADER)) {
                throw new IllegalArgumentException("not an amr file : " + dataSource);
            }
            // The handler is keyed by dataSource, so decode and closeDecodeHandler must use this
            // same path.
            CodecManager.getInstance().openDecodeHandler(dataSource, wideBand ? 4 : 0);
            track = AudioPlayerImpl.createTrack(audioParam, wideBand
                    ? AudioParam.SAMPLE_SIZE_IN_HZ_16000 : AudioParam.SAMPLE_SIZE_IN_HZ_8000);
            track.play();
            notifyStatus(0, "start play " + dataSource);
            int offset = (wideBand ? AudioRecordFileTaskImpl.AMR_WB_HEADER : AudioRecordFileTaskImpl.AMR_NB_HEADER).length();
            while (play && offset < amr.length) {
                int length = wideBand ? Pcm2AmrRateLevel.getEncodeAudioAmrwbLen(amr, offset)
                        : Pcm2AmrRateLevel.getEncodeAudioLen(amr, offset);
                // A non-positive length, or one running past the end, ends playback as if the file
                // were done, so a cut last packet is dropped and status 1 still follows.
                if (length <= 0 || length > amr.length - offset) {
                    break;
                }
                // A fresh buffer per packet means the array handed to the data callback is never
                // overwritten by a later decode.
                short[] pcm = new short[audioParam.framesPerBuffer];
                int count = CodecManager.getInstance().decode(dataSource, Arrays.copyOfRange(amr, offset, offset + length), pcm);
                offset += length;
                // Only count samples reach the track, but the callback and its level see the whole
                // framesPerBuffer array.
                if (count > 0) {
                    notifyData(pcm);
                    track.write(pcm, 0, count);
                }
            }
            notifyStatus(1, "finish play " + dataSource);
        } catch (Exception e) {
            notifyStatus(3, "play fail : " + e);
        } finally {
            // Runs after every outcome, so isPlay turns false and the decoder and track are
            // released even after status 3.
            play = false;
            CodecManager.getInstance().closeDecodeHandler(dataSource);
            if (track != null) {
                track.stop();
                track.release();
            }
        }
    }

    private static boolean startsWith(byte[] data, String header) {
        return data.length >= header.length()
                && new String(data, 0, header.length()).equals(header);
    }

    private void notifyStatus(int status, String info) {
        if (statusListener != null) {
            // Posting is asynchronous, so the listener may get status 0 after data frames were
            // already delivered on the playing thread.
            handler.post(() -> statusListener.onStatus(status, info));
        }
    }

    private void notifyData(short[] pcm) {
        if (musicDataCallback != null) {
            ShortAudioData data = new ShortAudioData();
            data.setData(pcm);
            data.setLevel(AudioDataUtils.computeLevel(pcm));
            data.setAgvPower(data.getLevel() / 10.0f);
            musicDataCallback.onData(2, data);
        }
    }
}
