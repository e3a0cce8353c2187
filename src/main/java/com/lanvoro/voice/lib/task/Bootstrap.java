package com.lanvoro.voice.lib.task;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Bootstrap {

   /**
    * 语音识别token的配置地址
    */
   public static String tokenUrl = "https://config.example/sdkconfig/speech/config";

   private WeakReference<TokenFetcher> fetcherRef;
   private ExecutorService executor;
   private Future<?> future;

   public Bootstrap() {
      executor = Executors.newSingleThreadExecutor(); // 只需要一个线程中执行即可
   }

   /**
    * Each call queues a new fetch on the one worker, so fetches run one at a time in order. Only
    * the latest fetcher and future are kept.
    */
   public void fetchConfig(){
      TokenFetcher fetcher = new TokenFetcher(tokenUrl);
      fetcherRef = new WeakReference<TokenFetcher>(fetcher);
      future = executor.submit(fetcher);
   }

}
