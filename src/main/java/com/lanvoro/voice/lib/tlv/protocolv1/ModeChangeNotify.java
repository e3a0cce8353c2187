package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Tells the others of a mode setting: the setting with the setter's id and nickname.
 */
@TlvMsg(23)
public class ModeChangeNotify extends ModeSettingReq {
}
