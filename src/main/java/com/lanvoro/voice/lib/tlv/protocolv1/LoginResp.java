/*
 * Version-1 login reply under code 4; after RespSignal's tags 1 and 2 it carries leader id, leader
 * mode and mode on tags 3 to 5.
 */
package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Reply to LoginReq, with the troops' mode (0: free, 1: locked), leader mode and leader.
 */
@TlvMsg(4)
public class LoginResp extends RespSignal {

    @TlvTag(3)
    private Long leaderId;

    @TlvTag(4)
    private Byte leaderMode;

    /**
     * Same values as ModeSettingReq's mode, but on tag 5 here rather than tag 3.
     */
    @TlvTag(5)
    private Byte mode;

    public Long getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(Long leaderId) {
        this.leaderId = leaderId;
    }

    public Byte getLeaderMode() {
        return leaderMode;
    }

    public void setLeaderMode(Byte leaderMode) {
        this.leaderMode = leaderMode;
    }

    public Byte getMode() {
        return mode;
    }

    public void setMode(Byte mode) {
        this.mode = mode;
    }
}
