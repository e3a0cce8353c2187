package com.lanvoro.voice.lib.session;

/**
 * The ids of the current voice session, shared by both service versions: app, room and user are
 * set by a version-2 login or the page, troops, password and nickname by a version-1 login.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private String appId;

    private String roomId;

    private String userId;

    private String troopsId;

    private String password;

    private String nickname;

    public static SessionManager getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTroopsId() {
        return troopsId;
    }

    public void setTroopsId(String troopsId) {
        this.troopsId = troopsId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
