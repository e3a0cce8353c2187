/*
 * Login reply tagged MSG_LOGIN_RES with no fields of its own.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class LoginRes extends BaseRevMessage {

	public LoginRes() {
		super(MessageId.MSG_LOGIN_RES);
	}
}
