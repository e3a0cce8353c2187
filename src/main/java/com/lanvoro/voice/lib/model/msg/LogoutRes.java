/*
 * Logout reply tagged MSG_LOOUT_RES with no fields of its own.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class LogoutRes extends BaseRevMessage {

	public LogoutRes() {
		super(MessageId.MSG_LOOUT_RES);
	}
}
