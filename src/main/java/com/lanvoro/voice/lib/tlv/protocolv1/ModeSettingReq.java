/*
 * Version-1 request under code 21 that ModeChangeNotify (code 23) extends, so the notify reuses
 * tags 3 to 5. MessageBuilderV1.buildModeSettingReq gives it only a header; the caller fills
 * troopsId, yunvaId, mode, leaderMode and nickname.
 */
package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Sets the troops' mode (0: free, 1: locked) and leader mode; answered by ModeSettingResp.
 */
@TlvMsg(21)
public class ModeSettingReq extends TroopsSignal {

    @TlvTag(3)
    private Byte mode;

    @TlvTag(4)
    private Byte leaderMode;

    /**
     * The setter's name, which the notify carries on to the others.
     */
    @TlvTag(5)
    private String nickname;

    public Byte getMode() {
        return mode;
    }

    public void setMode(Byte mode) {
        this.mode = mode;
    }

    public Byte getLeaderMode() {
        return leaderMode;
    }

    public void setLeaderMode(Byte leaderMode) {
        this.leaderMode = leaderMode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
