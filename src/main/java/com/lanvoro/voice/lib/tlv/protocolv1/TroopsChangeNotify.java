package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Tells that a user joined (change type 1) or left (2) the troops; userInfo is that user as JSON.
 */
@TlvMsg(33)
public class TroopsChangeNotify extends TroopsSignal {

    @TlvTag(3)
    private Integer changeType;

    @TlvTag(4)
    private String userInfo;

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
        this.changeType = changeType;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
