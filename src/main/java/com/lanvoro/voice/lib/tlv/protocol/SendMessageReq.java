/*
 * Carries one chat message of the version-2 protocol under message code 5.
 * MessageBuilder.builderSendMessageReq gives it a header and the session's app, room and user ids;
 * the caller then sets the type and content on tags 4 to 11. Receivers decode the same class and
 * find the sender's ids on the inherited tags 1 to 3.
 */
package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * A chat message, sent by a user and passed on by the server to the room with the same code.
 */
@TlvMsg(5)
public class SendMessageReq extends RoomSignal {

    // 1: text, 2: image
    @TlvTag(4)
    private Byte msgType;

    /**
     * The text travels as a string on its own tag.
     */
    @TlvTag(5)
    private String textMsg;

    /**
     * Raw bytes sit on a tag apart from textMsg, so one message can carry a string and a binary
     * body together.
     */
    @TlvTag(6)
    private byte[] msgBody;

    /**
     * The voice reference is a URL string, and its length in seconds goes separately on tag 8.
     */
    @TlvTag(7)
    private String voiceUrl;

    // seconds
    @TlvTag(8)
    private Integer voiceDuration;

    /**
     * Of the three extension tags 9 to 11, ext1 takes bytes while ext2 and ext3 take strings.
     */
    @TlvTag(9)
    private byte[] ext1;

    @TlvTag(10)
    private String ext2;

    @TlvTag(11)
    private String ext3;

    public Byte getMsgType() {
        return msgType;
    }

    public void setMsgType(Byte msgType) {
        this.msgType = msgType;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }

    public byte[] getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(byte[] msgBody) {
        this.msgBody = msgBody;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Integer getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(Integer voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public byte[] getExt1() {
        return ext1;
    }

    public void setExt1(byte[] ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
