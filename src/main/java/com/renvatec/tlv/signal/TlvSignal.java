package com.renvatec.tlv.signal;

import com.renvatec.tlv.header.TlvAccessHeader;

/**
 * Base of the signals: subclasses declare their body fields with
 * {@link com.renvatec.tlv.meta.TlvTag} and their header code with {@link com.renvatec.tlv.meta.TlvMsg}.
 */
public abstract class TlvSignal {

    // Not tagged: the header is written before the body, not as one of its entries.
    private TlvAccessHeader header;

    public TlvAccessHeader getHeader() {
        return header;
    }

    public void setHeader(TlvAccessHeader header) {
        this.header = header;
    }
}
