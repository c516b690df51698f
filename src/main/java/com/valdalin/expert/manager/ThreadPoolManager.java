/*
 * Lazily created singleton holding one fixed pool of five threads; addTask queues a Runnable
 * there, and tasks beyond five wait for a free thread.
 */
package com.valdalin.expert.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理类(单例)
 */
public class ThreadPoolManager {

    private static final int POOL_SIZE = 5;

    private static ThreadPoolManager instance = null;

    private ExecutorService executorService;

    private ThreadPoolManager() {
        executorService = Executors.newFixedThreadPool(POOL_SIZE);
    }

    /**
     * synchronized, so two threads calling at once cannot create two pools.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 添加任务
     */
    public void addTask(Runnable runnable) {
        executorService.execute(runnable);
    }
}
