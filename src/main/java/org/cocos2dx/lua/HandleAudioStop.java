/*
 * Stops the activity's audio manager through the static AppInterface.getActivity(), ignoring every
 * argument, and returns an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleAudioStop implements IHandler {

	public HandleAudioStop() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		Log.d("WM","Stop audio");
		AppInterface.getActivity().getAudioManager().stop();
		return "";
	}

}
