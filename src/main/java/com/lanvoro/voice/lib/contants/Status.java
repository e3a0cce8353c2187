/*
 * Enum of numbered status constants, each with a description and an extra string that starts
 * empty. The setters change the shared constant itself for every user, so statusOf matches against
 * whatever number a constant currently holds.
 */
package com.lanvoro.voice.lib.contants;

public enum Status {
	 Statu1(1,"config complete"),
	 Statu2(2,"had inited"),
	 Statu3(3,"登出请求"),
	 Statu4(4,"登出请求响应"),

	 Statu5(5,"心跳请求"),
	 Statu6(6,"心跳请求响应"),

	 Statu7(7,"查询房间人数请求"),
	 Statu8(8,"查询房间人数请求响应"),

	 Statu9(9,"发送消息请求"),

	 ;


	private int status;
	private String statusInfo;
	private String extra;

	private Status(int status,String statusInfo){
		this.status = status;
		this.statusInfo = statusInfo;
		this.extra = "";
	}

	public String getExtra() {
		return extra;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusInfo() {
		return statusInfo;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose current number matches,
	 * e.g. 5 gives Statu5; a number with no match gives null.
	 */
	public static Status statusOf(int status){
		for(Status statu : values()){
			if(statu.status == status) {
				return statu;
			}
		}
		return null;
	}

}
