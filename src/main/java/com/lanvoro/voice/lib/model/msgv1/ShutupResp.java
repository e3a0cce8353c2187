/*
 * Mute reply tagged MSG_SHUTUP_RESQ with no fields of its own.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class ShutupResp extends BaseRevMessage{

	public ShutupResp() {
		super(MessageId.MSG_SHUTUP_RESQ);
	}

}
