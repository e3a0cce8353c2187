package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Tells the others of a shutup request, with its fields.
 */
@TlvMsg(4117)
public class ShutupNotify extends ShutupReq {
}
