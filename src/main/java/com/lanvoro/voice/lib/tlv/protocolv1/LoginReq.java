package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Logs a user into a troops; thirdUser is the user as JSON (msgv1.ThirdUser), which the
 * server hands on to the others. Answered by LoginResp.
 */
@TlvMsg(3)
public class LoginReq extends TroopsSignal {

    @TlvTag(3)
    private String password;

    @TlvTag(4)
    private String thirdUser;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getThirdUser() {
        return thirdUser;
    }

    public void setThirdUser(String thirdUser) {
        this.thirdUser = thirdUser;
    }
}
