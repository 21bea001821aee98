/*
 * Process-wide singleton that owns a single-thread executor, created lazily. Access is
 * synchronized, so creation, submission and shutdown never race. After destorySingleThread, the
 * next singleThread call builds a fresh executor.
 */
package com.rennovan.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程任务队列：任务按提交顺序在同一个后台线程执行。
 */
public class MyThreadPoolUtil {
    private static MyThreadPoolUtil instance;
    private ExecutorService singleThreadPool;

    public static synchronized MyThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new MyThreadPoolUtil();
        }
        return instance;
    }

    public synchronized void singleThread(Runnable runnable) {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(runnable);
    }

    /**
     * 停止正在执行和排队的任务；之后再提交会新建线程。
     */
    public synchronized void destorySingleThread() {
        if (singleThreadPool != null) {
            // shutdownNow interrupts the running task and drops queued ones; a task that ignores
            // interruption keeps running until it ends.
            singleThreadPool.shutdownNow();
            singleThreadPool = null;
        }
    }

    /**
     * 首页的加载任务（天气）在同一个后台线程上，主界面关闭时一并停止。
     */
    public void destoryLoadImg() {
        destorySingleThread();
    }
}
