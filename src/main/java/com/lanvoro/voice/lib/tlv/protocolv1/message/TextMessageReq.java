package com.lanvoro.voice.lib.tlv.protocolv1.message;

import com.lanvoro.voice.lib.tlv.protocolv1.TroopsSignal;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * A chat message to the troops: text, rich text (a voice url) or both, and expand. Answered by
 * TextMessageResp.
 */
@TlvMsg(4101)
public class TextMessageReq extends TroopsSignal {

    @TlvTag(3)
    private String text;

    @TlvTag(4)
    private String richText;

    @TlvTag(5)
    private String expand;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }
}
