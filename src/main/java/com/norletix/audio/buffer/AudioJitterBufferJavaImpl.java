package com.norletix.audio.buffer;

import com.norletix.audio.interfaces.IAudioBuffer;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioCacheData;
import com.norletix.audio.model.ByteAudioData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 抖动缓冲: one ByteAudioCacheData of encoded packets per context, which hands them out while they
 * keep coming and holds back the last few once none came for a while. The cache keeps only the
 * bytes, so each context also keeps the time stamps of its queued packets, to put a late packet in
 * its place when audioBufferSortFlag is set, and one packet that carries the context, encode type
 * and sample rate of its data. A context holds at most CACHE_AUDIO_DATA_TIME ms of audio; past
 * that its oldest packet is dropped.
 */
public class AudioJitterBufferJavaImpl implements IAudioBuffer {
    private AudioParam audioParam;
    private final Map<String, ContextCache> caches = new ConcurrentHashMap<>();
    /**
     * Reused by every getData call, which runs on the player thread only.
     */
    private final List<ByteAudioData> ready = new ArrayList<>();

    private static class ContextCache {
        final ByteAudioCacheData cache = new ByteAudioCacheData();
        final List<Long> timeStamps = new ArrayList<>();
        final ByteAudioData packet = new ByteAudioData();
    }

    @Override
    public void setParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    @Override
    public void init() {
        caches.clear();
    }

    @Override
    public void release() {
        caches.clear();
    }

    @Override
    public void addBuffer(String contextId) {
        ContextCache contextCache = new ContextCache();
        contextCache.packet.setContext(contextId);
        caches.putIfAbsent(contextId, contextCache);
    }

    @Override
    public void removeBuffer(String contextId) {
        caches.remove(contextId);
    }

    /**
     * Data of a context without a buffer is dropped.
     */
    @Override
    public void addData(ByteAudioData data) {
        ContextCache contextCache = caches.get(data.getContext());
        if (contextCache == null) {
            return;
        }
        // E.g. 500 ms of 5 frames of 160 samples at 8000 Hz is 5 packets.
        int maxPackets = Math.max(1, AudioParam.CACHE_AUDIO_DATA_TIME * audioParam.sampleSizeInHz / 1000
                / (audioParam.codeNum * audioParam.framesPerBuffer));
        synchronized (contextCache) {
            contextCache.packet.setVoiceEncodeType(data.getVoiceEncodeType());
            contextCache.packet.setSampleRate(data.getSampleRate());
            List<Long> timeStamps = contextCache.timeStamps;
            int index = timeStamps.size();
            while (audioParam.audioBufferSortFlag && index > 0 && timeStamps.get(index - 1) > data.getTimeStamp()) {
                index--;
            }
            // The cache only appends, so its packets are taken out and put back with the new one
            // in its place.
            List<byte[]> packets = new ArrayList<>();
            for (int i = 0; i < timeStamps.size(); i++) {
                packets.add(contextCache.cache.get());
            }
            packets.add(index, data.getData());
            timeStamps.add(index, data.getTimeStamp());
            if (packets.size() > maxPackets) {
                packets.remove(0);
                timeStamps.remove(0);
            }
            for (byte[] packet : packets) {
                contextCache.cache.put(packet);
            }
        }
    }

    @Override
    public List<ByteAudioData> getData() {
        ready.clear();
        for (ContextCache contextCache : caches.values()) {
            synchronized (contextCache) {
                byte[] data = contextCache.cache.poll();
                if (data != null) {
                    contextCache.packet.setData(data);
                    contextCache.packet.setTimeStamp(contextCache.timeStamps.remove(0));
                    ready.add(contextCache.packet);
                }
            }
        }
        return ready;
    }

    /**
     * Nothing to take back: each context hands out its one packet again on the next getData.
     */
    @Override
    public void cache(ByteAudioData data) {
    }
}
