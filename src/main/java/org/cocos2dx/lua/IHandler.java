package org.cocos2dx.lua;

/**
 * One Lua command. The returned text is the synchronous reply to Lua.
 */
interface IHandler {
    String handle(AppInterface app, String cmd, String extInfo, String userId) throws Exception;
}
