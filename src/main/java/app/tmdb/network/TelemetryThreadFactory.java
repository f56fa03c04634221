/*
 * Every thread it makes is a daemon with the same fixed name, so none of them blocks process exit.
 */
package app.tmdb.network;

import java.util.concurrent.ThreadFactory;

public final class TelemetryThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "tmdb-image-telemetry-flush");
        thread.setDaemon(true);
        return thread;
    }
}
