/*
 * Mutable holder that pairs an int id with a string. Both can be set through the constructor or
 * through the setters.
 */
package com.lanvoro.voice.lib.model;

public class Info {

    private int id;
    private String idInfo;

    public Info() {
    }

    public Info(int id, String idInfo) {
        this.id = id;
        this.idInfo = idInfo;
    }

    public int getId() {
        return id;
    }

    public String getIdInfo() {
        return idInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdInfo(String idInfo) {
        this.idInfo = idInfo;
    }
}
