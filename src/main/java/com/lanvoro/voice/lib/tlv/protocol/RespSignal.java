package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvTag;
import com.renvatec.tlv.signal.TlvSignal;

/**
 * A version-2 reply: result 0 is success, msg tells why not (tags 1 and 2). Its header carries the
 * request's message id.
 */
public abstract class RespSignal extends TlvSignal {

    @TlvTag(1)
    private Integer result;

    @TlvTag(2)
    private String msg;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
