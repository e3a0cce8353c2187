package com.renvatec.tlv.v1;

import com.renvatec.tlv.header.TlvAccessHeader;

/**
 * The version-1 frame header: the version-2 layout, its message id read as getMessageId.
 */
public class TlvHeader extends TlvAccessHeader {

    public Integer getMessageId() {
        return getMsgId();
    }
}
