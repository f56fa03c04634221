/*
 * Names each thread SampleApp-FileLog and marks it as a daemon, so a running or queued log write
 * does not keep the JVM from exiting.
 */
package app.analytics;

import java.util.concurrent.ThreadFactory;

public final class FileLogThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "SampleApp-FileLog");
        thread.setDaemon(true);
        return thread;
    }
}
