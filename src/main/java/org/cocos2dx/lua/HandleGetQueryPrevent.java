/*
 * Answers the command with SdkManagers.GetPlayerInfo() formatted as a decimal string.
 */
package org.cocos2dx.lua;

class HandleGetQueryPrevent implements IHandler {
	public HandleGetQueryPrevent() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		return Integer.toString(SdkManagers.GetPlayerInfo());
	}
}
