/*
 * Lazily creates process-wide executors and a cache of HandlerThreads, all behind synchronized
 * static getters. The default pool is bounded, and tasks it rejects go to a single-thread
 * executor, so they run later in order instead of being dropped. The cached pool grows without
 * limit. HandlerThreads are kept per id and replaced when the stored one has died.
 */
package com.iflytek.thread.pool;

import android.os.HandlerThread;
import android.util.SparseArray;

import com.iflytek.util.log.Logging;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池调度器
 */
public final class ThreadPools {
	
	private static Executor defaultExecutor;
	private static Executor cachedExecutor;
	private static Executor singleExecutor;
	private static SparseArray<HandlerThread> handlerThreads;
	
	private static final ThreadFactory threadFactory = new ThreadFactory() {

		// Numbering is shared by all three executors because they use this one factory.
		private final AtomicInteger threadCount = new AtomicInteger(1);

		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "WorkerPool #" + threadCount.getAndIncrement());
		};
	};

	private static final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler(){
		@Override
		public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
			if (Logging.isDebugLogging())
				Logging.w("ThreadPool", "rejectedExecution, execute in cached executor");

			getSingleExecutor().execute(runnable);
		}
	};
	
	/**
	 * 获取线程池执行器
	 * @return
	 */
	public synchronized static Executor getDefaultExecutor() {
		if (null == defaultExecutor) {
			// Core size is the CPU count capped at 4, the maximum is 8, and extra idle threads end
			// after 5 s. On 8 cores, for example, there are 4 core threads, then up to 16 queued
			// tasks, then up to 4 more threads, and after that tasks are rejected.
			int cpuCores = Math.min(Runtime.getRuntime().availableProcessors(), 4);
			defaultExecutor = new ThreadPoolExecutor(cpuCores, 8, 5000, TimeUnit.MILLISECONDS, 
			new ArrayBlockingQueue<Runnable>(16), threadFactory, rejectedHandler);
        }        
		return defaultExecutor;
	}
	
	/**
	 * 获取单线程池执行器
	 * @return
	 */
	private synchronized static Executor getSingleExecutor() {
		if (null == singleExecutor) {
			singleExecutor = Executors.newSingleThreadExecutor(threadFactory);
		}
		
		return singleExecutor;
	} 
	
	/**
	 * 获取线程缓存池
	 */
	synchronized public static Executor getCachedExecutor() {
		if (null == cachedExecutor) {
			// With zero core threads and a SynchronousQueue, each task is handed to an idle thread
			// or to a new one, and idle threads end after 10 s.
			cachedExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10000,
					TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), threadFactory);
		}
		return cachedExecutor;
	}
	
	/**
	 * 获取HandlerThread
	 * @param id
	 * @param label
	 * @return
	 */
	public static HandlerThread getHandlerThread(int id, String label, int priority) {
		return getOrCreateHandlerThread(id, label, priority);
	}
	
	/**
	 * 获取创建HandlerThread
	 * @param id
	 * @param label
	 * @return
	 */
	private synchronized static HandlerThread getOrCreateHandlerThread(int id, String label, int priority) {
		if (null == handlerThreads) {
			handlerThreads = new SparseArray<HandlerThread>();
		}
		HandlerThread thread = handlerThreads.get(id);
		// A dead thread is replaced under the same id. A live thread is returned as is, so a later
		// label or priority passed for that id is ignored.
		if (null == thread || !thread.isAlive()) {
			thread = new HandlerThread(label, priority);
			thread.start();
			handlerThreads.put(id, thread);
		}
		return thread;
	}
}
