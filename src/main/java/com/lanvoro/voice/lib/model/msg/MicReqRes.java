/*
 * Reply tagged MSG_MIC_REQ_RES that carries a Byte mic type, which stays null until it is set.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class MicReqRes extends BaseRevMessage {
	private Byte			micType;

	public MicReqRes() {
		super(MessageId.MSG_MIC_REQ_RES);
	}

	public Byte getMicType() {
		return micType;
	}

	public void setMicType(Byte micType) {
		this.micType = micType;
	}

}
