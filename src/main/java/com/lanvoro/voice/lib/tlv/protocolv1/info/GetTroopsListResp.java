package com.lanvoro.voice.lib.tlv.protocolv1.info;

import com.lanvoro.voice.lib.tlv.protocolv1.RespSignal;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

import java.util.List;

/**
 * Reply to GetTroopsListReq: each user of the troops as JSON (msgv1.UserMicInfo), one entry each.
 */
@TlvMsg(32)
public class GetTroopsListResp extends RespSignal {

    @TlvTag(3)
    private List<String> thirdUsers;

    public List<String> getThirdUsers() {
        return thirdUsers;
    }

    public void setThirdUsers(List<String> thirdUsers) {
        this.thirdUsers = thirdUsers;
    }
}
