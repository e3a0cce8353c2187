/*
 * Logout request tagged MSG_LOOUT, carrying only the inherited id fields.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class Logout extends BaseSendMessage {

	public Logout() {
		super(MessageId.MSG_LOOUT);
	}

}
