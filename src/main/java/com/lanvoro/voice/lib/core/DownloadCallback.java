/*
 * Completion handler for a voice download started by VoiceManager.startPlayVoiceByUrl, holding the
 * local target path, play callback and source URL. On success the path goes to the manager's path
 * holder and is played through startPlayVoice, which checks again that the file exists; the result
 * string is ignored.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.http.HttpRequestCallback;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.interfaces.PlayCallback;

class DownloadCallback implements HttpRequestCallback<String> {
    final VoiceManager owner;
    final String localPath;
    final PlayCallback callback;
    final String url;

    DownloadCallback(VoiceManager manager, String localPath, PlayCallback playCallback, String fileUrl) {
        this.owner = manager;
        this.localPath = localPath;
        this.callback = playCallback;
        this.url = fileUrl;
    }

    public void onResult(String result) {
        this.owner.pathHolder.prepare(this.localPath);
        this.owner.startPlayVoice(this.localPath, this.callback);
    }

    /**
     * Failures are reported through MessageDispatch with the URL; the play callback gets no
     * onError here.
     */
    public void onError(Exception e) {
        MessageDispatch.getInstance().dispatchError(ErrorCode.RtvRespResultType_VoicePlayDownloadError, "download fail : " + this.url);
    }
}
