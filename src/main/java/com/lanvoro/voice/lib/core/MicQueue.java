/*
 * Keeps the current MicInfo per user id, with every method synchronized on the instance. start
 * creates the map if it is absent and a Handler on the CommonLib back looper, then schedules
 * ClearTask, which empties the map every five seconds by reposting itself. stop cancels that task
 * and empties the map. Until start runs the map is null, so reads return empty or null and writes
 * are dropped.
 */
package com.lanvoro.voice.lib.core;

import android.os.Handler;

import com.lib.commonlib.CommonLib;
import com.lanvoro.voice.lib.model.MicInfo;
import com.lanvoro.voice.lib.model.msg.MicQueryListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MicQueue {

    private Map<String, MicInfo> micMap;
    /**
     * Package-private because ClearTask reads both the handler and the task to repost itself.
     */
    Handler handler;
    Runnable clearTask;

    public MicQueue() {
    }

    final synchronized void clearMics() {
        if (this.micMap != null) {
            this.micMap.clear();
        }

    }

    public synchronized MicQueryListRes getMicQueryList() {
        MicQueryListRes res = new MicQueryListRes();
        ArrayList list = new ArrayList();
        // Before start the list is empty.
        if (this.micMap != null) {
            Iterator iterator = this.micMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                list.add(entry.getValue());
            }
        }

        res.setMicInfoList(list);
        return res;
    }

    public synchronized void start() {
        if (this.micMap == null) {
            this.micMap = new HashMap();
        }

        this.handler = new Handler(CommonLib.getInstance().getBackLooper());
        this.clearTask = new ClearTask(this);
        this.handler.postDelayed(this.clearTask, 5000L);
    }

    /**
     * Does nothing unless start has run; the map stays allocated, so later puts are still stored.
     */
    public synchronized void stop() {
        if (this.clearTask != null) {
            this.handler.removeCallbacks(this.clearTask);
            this.clearMics();
        }

    }

    public synchronized MicInfo getMicInfo(String userId) {
        return this.micMap != null ? this.micMap.get(userId) : null;
    }

    public synchronized void removeMicInfo(String userId) {
        if (this.micMap != null && this.micMap.containsKey(userId)) {
            this.micMap.remove(userId);
        }

    }

    /**
     * Keyed by the info's user id, so a second entry for the same user replaces the first.
     */
    public synchronized void putMicInfo(MicInfo info) {
        if (this.micMap != null) {
            this.micMap.put(info.getUserId(), info);
        }

    }
}
