/*
 * Notice tagged MSG_ACTION_NOTIFY that holds only BaseMessage's code and serial number.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

public class MicActionNotify extends BaseMessage{

	public MicActionNotify() {
		super(MessageId.MSG_ACTION_NOTIFY);
	}

}
