package com.renvatec.tlv.v1;

/**
 * Base of the version-1 signals: tagged like version 2 and coded by the same codec, but registered
 * in the version-1 TlvManager, and carrying a version-1 header.
 */
public abstract class TlvSignal extends com.renvatec.tlv.signal.TlvSignal {

    @Override
    public TlvHeader getHeader() {
        return (TlvHeader) super.getHeader();
    }
}
