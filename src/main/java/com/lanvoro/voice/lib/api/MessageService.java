/*
 * Contract for a service that sends typed messages between start and stop, reports timed-out
 * requests to a set listener, and drops pending messages by serial number or all at once.
 */
package com.lanvoro.voice.lib.api;

import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

public interface MessageService {
    void start();

    void stop();

    <Msg extends BaseMessage> void sendMessage(int requestType, Msg msg);

    void setTimeoutListener(TimeoutListener timeoutListener);

    void removeAllMessage();

    void removeMessage(int serialNum);

    interface TimeoutListener {
        <Msg extends BaseMessage> void onTimeout(int requestType, Msg msg);
    }
}
