/*
 * Shares one static ThreadPoolExecutor for background work.
 */
package com.huawei.updatesdk.service.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHolder {

    /**
     * Core and maximum sizes are both 2, so at most two tasks run at once. The queue is unbounded,
     * so extra tasks wait rather than being rejected.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 10L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

}
