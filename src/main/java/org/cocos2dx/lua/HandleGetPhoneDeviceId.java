/*
 * Looks up the TelephonyManager system service through the activity's base context, then answers
 * the command with an empty string.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;

class HandleGetPhoneDeviceId implements IHandler {

	public HandleGetPhoneDeviceId() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		TelephonyManager telephonyManager = (TelephonyManager) AppInterface.getActivity().getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return "";
	}

}
