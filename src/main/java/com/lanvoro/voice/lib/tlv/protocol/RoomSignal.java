/*
 * Base of the version-2 room signals; MessageBuilder.build fills these three ids from
 * SessionManager. Subclasses number their own fields from tag 4 on, as AudioSignal, OnMicReq,
 * SendMessageReq and LoginRoomNotify do.
 */
package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvTag;
import com.renvatec.tlv.signal.TlvSignal;

/**
 * A version-2 signal about one user in one room of one app (tags 1 to 3).
 */
public abstract class RoomSignal extends TlvSignal {

    @TlvTag(1)
    private String appId;

    @TlvTag(2)
    private String roomId;

    @TlvTag(3)
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
