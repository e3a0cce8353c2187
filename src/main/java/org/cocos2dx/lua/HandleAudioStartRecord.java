/*
 * Reads a file name from the extInfo JSON and starts recording to it through the activity's audio
 * manager, returning an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioStartRecord implements IHandler {

	public HandleAudioStartRecord() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		JSONObject info = new JSONObject(extInfo);
		// getString throws JSONException when file_name is missing, and nothing here catches it,
		// so it leaves handle.
		String fileName = info.getString("file_name");

		Log.d("WM","Start record: " + fileName);
		AppInterface.getActivity().getAudioManager().startRecord(fileName);
		return "";
	}

}
