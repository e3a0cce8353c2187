/*
 * Version-1 mic reply under code 16; its action type sits on tag 3, after RespSignal's result and
 * msg.
 */
package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Reply to MicReq with the request's action type.
 */
@TlvMsg(16)
public class MicResp extends RespSignal {

    @TlvTag(3)
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
