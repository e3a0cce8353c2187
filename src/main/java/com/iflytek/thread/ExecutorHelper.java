/*
 * Thin front over ThreadPools. execute sends a task to the bounded default pool, or to the
 * unbounded cached pool when cached is true, and getHandlerThread hands out one shared looper
 * thread per id.
 */
package com.iflytek.thread;

import android.os.HandlerThread;

import com.iflytek.thread.pool.ThreadPools;

import java.util.concurrent.Executor;

/**
 * Executor 辅助类
 */
public class ExecutorHelper {

	/**
	 * 获取ExecutorThread
	 * @param threadId
	 * @param label
	 * @param priority
	 * @return
	 */
	public static HandlerThread getHandlerThread(int threadId, String label, int priority) {
		return ThreadPools.getHandlerThread(threadId, label, priority);
	}
	
	public static void execute(Runnable runnable) {
		executeTask(runnable, false);
	}
	
	/**
	 * 执行任务
	 */
	public static void execute(Runnable runnable, boolean cached) {
		executeTask(runnable, cached);
	}
	
	/**
	 * executor
	 * @param runnable
	 */
	private static void executeTask(Runnable runnable, boolean cached) {
		 getExecutor(cached).execute(runnable);
	}
	
	/**
	 * 获取executor
	 */
	public static Executor getExecutor(boolean cached) {
		// Each pool is created on first request.
		return cached ? ThreadPools.getCachedExecutor() : ThreadPools.getDefaultExecutor();
	}
}
