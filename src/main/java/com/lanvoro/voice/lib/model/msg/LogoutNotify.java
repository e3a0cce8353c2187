/*
 * Logout notice tagged MSG_LOGOUT_NOTIFY, carrying only the inherited id fields.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class LogoutNotify extends BaseSendMessage{

	public LogoutNotify() {
		super(MessageId.MSG_LOGOUT_NOTIFY);
	}

}
