package com.lanvoro.voice.lib.model.msgv1;

/**
 * The user a mic-state or troops-change notice is about; the same JSON shape as ThirdUser.
 */
public class UserInfo extends ThirdUser {
}
