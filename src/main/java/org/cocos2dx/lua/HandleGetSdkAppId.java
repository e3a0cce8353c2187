/*
 * Answers with the constant 1055 as a string, whatever arguments are passed.
 */
package org.cocos2dx.lua;

class HandleGetSdkAppId implements IHandler {
	public HandleGetSdkAppId() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		return Integer.toString(1055);
		}
}
