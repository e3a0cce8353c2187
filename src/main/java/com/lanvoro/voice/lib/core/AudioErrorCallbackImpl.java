/*
 * Audio engine error hook that logs the engine's message and dispatches it through
 * MessageDispatch. It always uses the mic-permission record error code, whatever code the engine
 * passed in.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.AudioErrorCallback;
import com.lanvoro.voice.lib.contants.ErrorCode;

class AudioErrorCallbackImpl implements AudioErrorCallback {
    final VoiceServiceImpl owner;

    AudioErrorCallbackImpl(VoiceServiceImpl service) {
        this.owner = service;
    }

    public void onError(int code, String msg) {
        MLog.e("audioErrorCallback : " + msg);
        MessageDispatch.getInstance().dispatchError(ErrorCode.RtvRespResultType_NoMicPermissionRecordError, msg);
    }
}
