/*
 * Mixes one PCM frame from each source into a single frame. addData files frames under the
 * source's context string, each source in its own mix-package AudioCacheData. getMixData polls
 * every cache once, collects the non-null frames and passes them with framesPerBuffer to
 * Mix.mixAudio. Sources with nothing ready in a round are left out of that mix rather than padded.
 */
package com.norletix.audio.mix;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ShortAudioData;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MixHandler {
    private Map<String, AudioCacheData> cacheMap = new ConcurrentHashMap<>();
    private AudioParam audioParam;
    /**
     * Scratch list reused by every getMixData call, so calls must not overlap on two threads.
     */
    ArrayList<short[]> mixBuffer = new ArrayList<>();

    public MixHandler(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void addData(ShortAudioData audioData) {
        try {
            // The first frame from a new context creates its cache; the lookup and the put are two
            // separate steps on the map.
            if(cacheMap.get(audioData.getContext()) == null) {
                AudioCacheData cacheData = new AudioCacheData();
                cacheData.put(audioData.getData());
                cacheMap.put(audioData.getContext(), cacheData);
            } else {
                cacheMap.get(audioData.getContext()).put(audioData.getData());
            }

        } catch (Exception e) {
            MLog.e("error " + e);
            e.printStackTrace();
        }
    }

    public short[] getMixData() {
        mixBuffer.clear();

        short[] mixing = null;
        try {
            for (String key : cacheMap.keySet()) {
                AudioCacheData audioCacheData = cacheMap.get(key);
                if (audioCacheData != null) {
                    short[] data = audioCacheData.poll();
                    if (data != null) {
                        mixBuffer.add(data);
                    }
                }
            }

            // The result stays null when no source had a frame ready, or when an exception was
            // caught before mixing finished.
            if (mixBuffer.size() > 0) {
                mixing = Mix.mixAudio(mixBuffer, audioParam.getFramesPerBuffer());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e("混音异常：" + e);
        }
        return mixing;
    }

    public void removeAllData() {
        cacheMap.clear();
    }

    public void removeData(String context) {
        MLog.i("移除混音用户数据：" + context);
        // Discards any frames still queued for that context; a later addData with the same key
        // starts a fresh cache.
        cacheMap.remove(context);
    }

}
