/*
 * Per-source queue of PCM frames that holds output back while a stream starts or refills. While
 * fewer than 10 frames have arrived since the last underrun, each put pushes a 200 ms deadline
 * forward. Before that deadline, poll returns null unless 10 frames are queued.
 */
package com.norletix.audio.mix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCacheData {
    private static int defaultCanReturnDataNum = 10;//可以返回数据缓存个数
    private int canReturnDataNum = defaultCanReturnDataNum;//可以返回数据缓存个数
    private BlockingQueue<short[]> audioDataQueue = new LinkedBlockingQueue<short[]>(100);
    private AtomicBoolean canMixFlag = new AtomicBoolean(false);

    private long addDataTime;
    private long mTimeout = 0;
    private long dataCount = 1;
    private int mCountTmp = 0;

    public short[] poll() {
        if (audioDataQueue.size() < canReturnDataNum) {
            // Holds frames back while the queue is short and the deadline set by put has not yet
            // passed.
            if(System.currentTimeMillis() < mTimeout) {
                return null;
            }
        }
        // Resetting the deadline to now means the next short-queue poll is not held unless another
        // early put extends it.
        mTimeout = System.currentTimeMillis();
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
        // offer drops the frame silently once 100 frames are queued.
        audioDataQueue.offer(data);

        dataCount++;
        if (dataCount < canReturnDataNum) {
            mTimeout = System.currentTimeMillis() + 200;
        }
    }

}
