package com.lanvoro.voice.lib.tlv.protocolv1.info;

import com.lanvoro.voice.lib.tlv.protocolv1.TroopsSignal;
import com.renvatec.tlv.meta.TlvMsg;

/**
 * Asks for the users of the troops; answered by GetTroopsListResp.
 */
@TlvMsg(31)
public class GetTroopsListReq extends TroopsSignal {
}
