/*
 * Carries one role's details as plain mutable properties, each with a getter and setter that store
 * and return the value unchanged, with no checks, defaults or derived values. Every field is a
 * String except type, an int, so levels, combat values, times and balances are kept as whatever
 * text the caller sets. A new instance has type 0 and every String null until set, and the setters
 * may be called in any order.
 */
package com.meldelio.sdk.external.vo;

/**
 * 角色信息: the role data uploaded to the SDK; type 1, 2, 3 is the kind of report.
 */
public class RoleInfo {

    /**
     * The int starts at 0, which is none of the report kinds 1, 2 and 3, so a report whose type is
     * never set carries 0.
     */
    private int type;
    private String appId;
    private String channelId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * roleLevel, roleCombat and roleCreateTime are text, not numbers; nothing here parses them, so
     * a non-numeric value passes through as set.
     */
    private String roleCombat;
    private String roleCreateTime;
    /**
     * zs, vip, power and job are stored as given, with no format enforced.
     */
    private String zs;
    private String vip;
    private String power;
    private String job;
    private String balance;
    /**
     * Unlike the camelCase fields, this name has an underscore; a mapper that goes by field name,
     * as Gson does in DataJsonTranslation, uses party_name as the key.
     */
    private String party_name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }
}
