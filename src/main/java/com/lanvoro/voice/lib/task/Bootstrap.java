/*
 * Fetches the speech recognition token config in the background on a one-thread pool whose thread
 * exits after a second of idleness. fetchConfig builds a TokenFetcher for the current tokenUrl and
 * submits it, keeping only a weak reference and its future.
 */
package com.lanvoro.voice.lib.task;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Bootstrap {

   /**
    * 语音识别token的配置地址
    */
   public static String tokenUrl = "https://config.example/sdkconfig/speech/config";

   private WeakReference<TokenFetcher> fetcherRef;
   private ExecutorService executor;
   private Future<?> future;

   public Bootstrap() {
      // The one thread ends once it has been idle for a second.
      ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
      pool.allowCoreThreadTimeOut(true);
      executor = pool; // 只需要一个线程中执行即可
   }

   /**
    * Each call makes a new fetcher; with one thread, repeated calls queue and run one after
    * another, and the fields keep only the latest.
    */
   public void fetchConfig(){
      TokenFetcher fetcher = new TokenFetcher(tokenUrl);
      fetcherRef = new WeakReference<TokenFetcher>(fetcher);
      future = executor.submit(fetcher);
   }

}
