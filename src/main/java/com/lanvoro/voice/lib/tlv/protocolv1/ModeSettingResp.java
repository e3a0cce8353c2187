package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to ModeSettingReq.
 */
@TlvMsg(22)
public class ModeSettingResp extends RespSignal {
}
