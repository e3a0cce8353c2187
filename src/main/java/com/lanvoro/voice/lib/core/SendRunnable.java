/*
 * Sends one message. The mapper turns it into a TLV signal and records it as pending, then the
 * signal's header type picks the transport. A type 5 signal goes over the UDP client when that
 * client is connected; otherwise a failure is dispatched for the message at once. Everything else,
 * including messages the mapper cannot map, goes to the owner's TCP path together with a signal
 * that may be null.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.renvatec.tlv.signal.TlvSignal;
import com.lanvoro.voice.lib.model.msg.MessageId;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

class SendRunnable implements Runnable {
    final VoiceServiceImpl owner;
    final BaseMessage message;

    SendRunnable(VoiceServiceImpl service, BaseMessage baseMessage) {
        this.owner = service;
        this.message = baseMessage;
    }

    public void run() {
        try {
            if (this.message == null) {
                return;
            }

            TlvSignal signal = this.owner.messageMapper.toSignal(this.message);
            // Signals of type 5 go over UDP, all others over TCP
            if (signal == null || signal.getHeader().getMsgType() != 5) {
                // Mic query list messages are left out of this debug log.
                if (this.message != null && MessageId.MSG_MIC_QUERY_LIST != this.message.getMessageId()) {
                    MLog.d("tcp sendMessage : loginnn::  " + this.message.getClass().getSimpleName() + " : " + DataJsonTranslation.objectToJson(this.message));
                }

                this.owner.sendTcp(this.message, signal);
                return;
            }

            if (this.owner.udpClient != null && this.owner.udpClient.isConnected()) {
                MLog.d("udp sendMessage :  " + this.message.getClass().getSimpleName() + " : " + DataJsonTranslation.objectToJson(this.message));
                this.owner.udpClient.sendData(signal);
                return;
            }

            MLog.i("udp Net is not connect,seng fail : " + DataJsonTranslation.objectToJson(this.message));
            MessageDispatch.getInstance().dispatchMessage(false, this.message.getMessageId(), this.message);
        } catch (Exception e) {
            MLog.e("sendMessage error", e);
        }

    }
}
