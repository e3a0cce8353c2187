/*
 * Chat message tagged msgv1's MSG_MESSAGE that carries text, a voice URL with its duration in
 * seconds, or raw bytes, typed 1 to 3, plus reserved ext fields, on top of the inherited user,
 * room and app ids. Every field here starts null, and each one is read or replaced only through
 * its own accessor.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class MultiMessage extends BaseSendMessage {

	// 文本信息
	private String			textMsg;
	// 消息类型(1:文本,2:图片,3:语音)
	private Byte			msgType;
	// 语音地址
	private String			voiceUrl;
	// 语音时长
	private Integer			voiceDuration;									// 秒
	// 用于存放voice或image二进制流
	private byte[]			msgBody;

	// 密聊目标用户id
	private String			ext2;
	// 密聊消息签名
	private String			ext3;
	// 保留字段
	private byte[]			ext1;

	public MultiMessage() {
		super(MessageId.MSG_MESSAGE);
	}

	public byte[] getExt1() {
		return ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public byte[] getMsgBody() {
		return msgBody;
	}

	public Byte getMsgType() {
		return msgType;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public Integer getVoiceDuration() {
		return voiceDuration;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setExt1(byte[] ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	/**
	 * The array reference is kept as given and getMsgBody returns that same reference, so later
	 * writes to the caller's array show in the message.
	 */
	public void setMsgBody(byte[] msgBody) {
		this.msgBody = msgBody;
	}

	public void setMsgType(Byte msgType) {
		this.msgType = msgType;
	}

	public void setTextMsg(String textMsg) {
		this.textMsg = textMsg;
	}

	public void setVoiceDuration(Integer voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
