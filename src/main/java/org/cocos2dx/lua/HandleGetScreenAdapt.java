/*
 * Posts ScreenAdapter's displayLayout to the UI thread and returns "0" at once, before that layout
 * work has run.
 */
package org.cocos2dx.lua;

class HandleGetScreenAdapt implements IHandler {
	public HandleGetScreenAdapt() {
	}

	@Override
	public String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ScreenAdapter.getInstance().displayLayout();
			}
		});
		return Integer.toString(0);
		}
}
