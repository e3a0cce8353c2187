/*
 * Per-source PCM frame queue with a short hold rule. put stamps a deadline 200 ms ahead, and once
 * that deadline has passed, poll refuses to hand out the last frame. get skips that rule and takes
 * the head directly. The queue holds at most 100 frames, and offer drops newer frames beyond that.
 */
package com.norletix.audio.model;

import com.lib.commonlib.utils.MLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCacheData {
    private static int CAN_RETURN_DATA_NUM = 2;//可以返回数据缓存个数
    private static int TIME_OUT = 200;//超时时间(ms)
    private volatile int canReturnDataNum = CAN_RETURN_DATA_NUM;//可以返回数据缓存个数
    private BlockingQueue<short[]> audioDataQueue = new LinkedBlockingQueue<short[]>(100);
    private AtomicBoolean canMixFlag = new AtomicBoolean(false);
    private String dataId;
    private int mCount;
    private volatile long addDataTime;
    private volatile long mTimeout = 0;
    private volatile long dataCount = 1;
    private int mCountTmp = 0;

    /**
     * Drops all queued frames; the deadline and counters are left as they were.
     */
    public void clear() {
        audioDataQueue.clear();
    }

    /**
     * Takes the head with no timing check, returning null when the queue is empty.
     */
    public short[] get() {
        if(audioDataQueue.size() > 200) {
            MLog.d("缓存大小：" + audioDataQueue.size());
            for (int i = 0; i < (audioDataQueue.size() - canReturnDataNum); i++) {
                audioDataQueue.remove();
            }
        }
        return audioDataQueue.poll();
    }

    public short[] poll() {
        // With 0 or 1 frames queued and no put in the last 200 ms, this returns null; e.g. one
        // frame left 300 ms after the last put stays queued until more data arrives or get is
        // called.
        if (audioDataQueue.size() < canReturnDataNum) {
            if(System.currentTimeMillis() > mTimeout) {
                return null;
            }
        }
        if(audioDataQueue.size() > 200) {
            MLog.d("缓存大小：" + audioDataQueue.size());
            for (int i = 0; i < (audioDataQueue.size() - canReturnDataNum); i++) {
                audioDataQueue.remove();
            }
        }
        short[] data = audioDataQueue.poll();
        if (data != null) {
            return data;
        } else {
            //缓冲不足
            dataCount = 0;
            return null;
        }
    }

    public void put(short[] data) {
        addDataTime = System.currentTimeMillis();
        audioDataQueue.offer(data);
        dataCount++;
        // Each put moves the deadline, so poll keeps draining single frames only while data keeps
        // arriving.
        mTimeout = System.currentTimeMillis() + TIME_OUT;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
