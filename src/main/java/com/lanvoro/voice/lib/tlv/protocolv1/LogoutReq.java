package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Leaves the troops; answered by LogoutResp.
 */
@TlvMsg(5)
public class LogoutReq extends TroopsSignal {
}
