package com.norletix.audio.buffer;

import com.norletix.audio.interfaces.IAudioBuffer;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 抖动缓冲: one queue of encoded packets per context, kept in timestamp order when
 * audioBufferSortFlag is set and in arrival order otherwise. A queue holds at most
 * CACHE_AUDIO_DATA_TIME ms of audio; past that its oldest packet is dropped. Packets are copied
 * in, and the copies come back through cache for reuse.
 */
public class AudioJitterBufferJavaImpl implements IAudioBuffer {
    private AudioParam audioParam;
    private final Map<String, List<ByteAudioData>> queues = new ConcurrentHashMap<>();
    private final Queue<ByteAudioData> free = new ConcurrentLinkedQueue<>();
    /**
     * Reused by every getData call, which runs on the player thread only, as cache does. Packets
     * given to cache are free again from the next getData on, when their user is done with them.
     */
    private final List<ByteAudioData> ready = new ArrayList<>();
    private final List<ByteAudioData> used = new ArrayList<>();

    @Override
    public void setParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    @Override
    public void init() {
        queues.clear();
    }

    @Override
    public void release() {
        queues.clear();
        free.clear();
    }

    @Override
    public void addBuffer(String contextId) {
        queues.putIfAbsent(contextId, new ArrayList<ByteAudioData>());
    }

    @Override
    public void removeBuffer(String contextId) {
        queues.remove(contextId);
    }

    /**
     * Data of a context without a buffer is dropped.
     */
    @Override
    public void addData(ByteAudioData data) {
        List<ByteAudioData> queue = queues.get(data.getContext());
        if (queue == null) {
            return;
        }
        ByteAudioData copy = free.poll();
        if (copy == null) {
            copy = new ByteAudioData();
        }
        byte[] bytes = copy.getData();
        if (bytes == null || bytes.length != data.getData().length) {
            bytes = new byte[data.getData().length];
        }
        System.arraycopy(data.getData(), 0, bytes, 0, bytes.length);
        copy.setData(bytes);
        copy.setContext(data.getContext());
        copy.setVoiceEncodeType(data.getVoiceEncodeType());
        copy.setSampleRate(data.getSampleRate());
        copy.setTimeStamp(data.getTimeStamp());
        // E.g. 500 ms of 5 frames of 160 samples at 8000 Hz is 5 packets.
        int maxPackets = Math.max(1, AudioParam.CACHE_AUDIO_DATA_TIME * audioParam.sampleSizeInHz / 1000
                / (audioParam.codeNum * audioParam.framesPerBuffer));
        synchronized (queue) {
            int index = queue.size();
            while (audioParam.audioBufferSortFlag && index > 0
                    && queue.get(index - 1).getTimeStamp() > copy.getTimeStamp()) {
                index--;
            }
            queue.add(index, copy);
            if (queue.size() > maxPackets) {
                free.offer(queue.remove(0));
            }
        }
    }

    @Override
    public List<ByteAudioData> getData() {
        free.addAll(used);
        used.clear();
        ready.clear();
        for (List<ByteAudioData> queue : queues.values()) {
            synchronized (queue) {
                if (!queue.isEmpty()) {
                    ready.add(queue.remove(0));
                }
            }
        }
        return ready;
    }

    @Override
    public void cache(ByteAudioData data) {
        used.add(data);
    }
}
