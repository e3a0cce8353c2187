package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Asks for the mic: action type "1" member mic, "2" commander mic, "0" gives it back. Answered by
 * MicResp.
 */
@TlvMsg(15)
public class MicReq extends TroopsSignal {

    @TlvTag(3)
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
