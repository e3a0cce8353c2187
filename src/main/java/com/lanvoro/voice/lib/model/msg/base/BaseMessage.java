/*
 * Base holding a message's numeric code and a server serial number, which stays 0 until
 * setMessageSerialNum is called.
 */
package com.lanvoro.voice.lib.model.msg.base;

public abstract class BaseMessage {
	protected int	messageId;
	//服务器流水号(全局流水号, 可以用来记录消息到达预警)
	protected long	messageSerialNum;

	public int getMessageId() {
		return messageId;
	}

	public long getMessageSerialNum() {
		return messageSerialNum;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setMessageSerialNum(long messageSerialNum) {
		this.messageSerialNum = messageSerialNum;
	}

	/**
	 * This is the only constructor, so every subclass must supply a code, and setMessageId can
	 * overwrite it later.
	 */
	public BaseMessage(int messageId) {
		this.messageId = messageId;
	}

}
