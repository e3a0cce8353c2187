package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Tells that a user took the mic (action type "0") or gave it back ("4"); userInfo is that user as
 * JSON.
 */
@TlvMsg(35)
public class MicStateNotify extends TroopsSignal {

    @TlvTag(3)
    private String actionType;

    @TlvTag(4)
    private String userInfo;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
