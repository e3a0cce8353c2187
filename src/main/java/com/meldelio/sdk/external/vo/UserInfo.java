/*
 * Holds one payment order as plain mutable String properties, each with a getter and setter that
 * store and return the value unchanged. Nothing here validates, converts or computes anything:
 * amount, product count and sign are all kept as text exactly as set. A new instance has every
 * field null. Names mix camelCase with underscores and capitals, such as serverID,
 * role_create_time and currency_name, and a mapper that goes by field name keeps them as written.
 */
package com.meldelio.sdk.external.vo;

/**
 * 支付订单: the payment order handed to the SDK.
 */
public class UserInfo {

    private String appId;
    private String username;
    private String channel;
    /**
     * The amount is text with no scale or number format applied, so "6" and "6.00" stay different
     * values.
     */
    private String amount;
    private String productId;
    private String productname;
    private String productdesc;
    private String currency_name;
    /**
     * The product count is also text rather than an int, so zero or negative counts are never
     * rejected here.
     */
    private String productcount;
    private String roleId;
    private String roleName;
    /**
     * Spelled with underscores, where RoleInfo uses roleCreateTime, so the two classes map the
     * creation time under different keys by field name.
     */
    private String role_create_time;
    private String roleLevel;
    /**
     * serverID ends in capitals, unlike serverId in RoleInfo, and its getter and setter keep that
     * spelling.
     */
    private String serverID;
    private String serverName;
    private String remark;
    private String party_name;
    /**
     * The sign is stored as given; this class neither computes it nor checks it against the other
     * fields.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getProductcount() {
        return productcount;
    }

    public void setProductcount(String productcount) {
        this.productcount = productcount;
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

    public String getRole_create_time() {
        return role_create_time;
    }

    public void setRole_create_time(String role_create_time) {
        this.role_create_time = role_create_time;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
