/*
 * Login request tagged msgv1's MSG_LOGIN that carries a password and a ThirdUser, both null until
 * set; unlike the msg package's Login, it sets no audio format or sample rate.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class Login extends BaseSendMessage {
	private String			password;
	//用户信息
	private ThirdUser		thirdUser;

	public Login() {
		super(MessageId.MSG_LOGIN);
	}

	public String getPassword() {
		return this.password;
	}

	public ThirdUser getThirdUser() {
		return this.thirdUser;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setThirdUser(ThirdUser thirdUser) {
		this.thirdUser = thirdUser;
	}
}
