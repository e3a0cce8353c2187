package com.lanvoro.voice.lib.model.msg.base;

/**
 * A reply: result 0 is success, otherwise msg tells why.
 */
public abstract class BaseRevMessage extends BaseMessage {

	//结果, 0:成功
	protected int	result;

	//结果描述
	protected String	msg;

	public BaseRevMessage(int messageId) {
		super(messageId);
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
