package com.lanvoro.voice.lib.model.msgv1;

/**
 * One entry of the troops list; the same JSON shape as ThirdUser, micType telling its mic.
 */
public class UserMicInfo extends ThirdUser {
}
