/*
 * Turns the upload service's answer into the voice file's URL and text and then ends the record
 * task. onResult parses the body into info and calls task.finish; a parse failure and a failed
 * transfer both end in onError, which hands task, callback and param to RecordTask.reportError.
 */
package com.lanvoro.voice.lib.task;

import com.lib.commonlib.http.HttpRequestCallback;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service answers {"url":…,"text":…}, text only when recognition was asked. A failed upload
 * or an answer without a URL is reported as 10009.
 */
class UploadCallback implements HttpRequestCallback<String> {
    final RecordTask task;
    final VoiceFileInfo info;
    final RecordCallback callback;
    final RecordParam param;

    UploadCallback(RecordTask task, VoiceFileInfo info, RecordCallback callback, RecordParam param) {
        this.task = task;
        this.info = info;
        this.callback = callback;
        this.param = param;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            // getString throws JSONException when "url" is missing, which routes the answer to
            // onError; optString gives an empty string when "text" is missing.
            info.setUrl(answer.getString("url"));
            info.setText(answer.optString("text"));
        } catch (JSONException e) {
            onError(e);
            // Returning here keeps finish from running after the error was reported, so the
            // callback hears only one outcome.
            return;
        }
        task.finish(callback, info);
    }

    @Override
    public void onError(Exception e) {
        RecordTask.reportError(task, ErrorCode.RtvRespResultType_VoiceUploadError, "upload fail : " + e.getMessage(), callback, param);
    }
}
