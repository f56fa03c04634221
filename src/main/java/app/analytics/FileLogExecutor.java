/*
 * Static holders shared by file logging: a FileLogger slot that starts null and is not set in this
 * class, an AtomicInteger sequence starting at 0, and the executor. Once the executor's one thread
 * is busy and 512 tasks are waiting, its default abort policy makes execute throw
 * RejectedExecutionException.
 */
package app.analytics;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FileLogExecutor {
    public static FileLogger store;
    public static final AtomicInteger sequence = new AtomicInteger();
    // single background thread with a bounded queue of 512 pending tasks
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(512), new FileLogThreadFactory());
}
