/*
 * Lazily builds a single process-wide thread pool and runs submitted Runnable tasks on it. Callers
 * get the shared instance from getInstance, then hand work to execute, which forwards it to the
 * executor.
 */
package com.bridazo.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    /**
     * Volatile lets the unlocked first null check see only a fully constructed instance.
     */
    private static volatile ThreadPoolManager instance;
    private static final int corePoolSize = 5; // 核心线程数量，就是长期驻留的线程数量 (即便线程池空闲）
    private static final int maxPoolSize = 8;  // 线程池所能容纳的最大线程数
    private static final int keepAliveTime = 0; // 闲置超时时间，当前线程数量超出corePoolSize，下一个没有任务执行的线程 将等待这么久，然后关闭
    /**
     * With an unbounded work queue, extra tasks wait in the queue once 5 threads are busy, so the
     * pool never grows toward 8.
     */
    private ThreadPoolExecutor executor = null;

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if(executor == null) {
            // 通过LinkedBlockingDeque来实现线程池中的任务队列
            BlockingQueue<Runnable>  workQueue = new LinkedBlockingDeque<Runnable>();

            // 创建线程池
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                    TimeUnit.SECONDS, workQueue);
        }
    }

    // 单例模式
    public static ThreadPoolManager getInstance() {
        if(instance == null) {
            synchronized (ThreadPoolManager.class) {
                if(instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    // 将任务放进线程池中执行
    public final void execute(Runnable runnable) {
        // The task runs later on a pool thread, and this call returns at once.
        executor.execute(runnable);
    }

    // 关闭线程池，不再接收新任务
    private void shutdown() {
       executor.shutdown();
    }
}
