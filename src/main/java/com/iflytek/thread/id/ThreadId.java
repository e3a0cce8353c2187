/*
 * Names the shared HandlerThreads: each constant carries the id that ThreadPools uses as its cache
 * key and the label given to the thread.
 */
package com.iflytek.thread.id;

public enum ThreadId {
	LOCAL_ENGINE_THREAD(1, "local_engine"),//本地引擎线程
	NET_ENGINE_THREAD(2, "net_engine"),//网络引擎线程
	BACKGROUND_LOG_THREAD(4, "log"),//日志线程
	DATABASE_IO_THREAD(6, "db_io"),//数据库读写线程
	AITALK_ENGINE_THREAD(7, "aitalk"),
	MSC_ENGINE_THREAD(8, "msc"),
	SPEECH_ENGINE_THREAD(9, "speech"),
	INVALID_THREAD_ID(11, "undefine");

	ThreadId(int id, String label) {
		this.id = id;
		this.label = label;
	}
	
	private int id;
	
	private String label;
	
	public int getId() {
		return id;
	}
	
	public String getLabel() {
		return label;
	}
}
