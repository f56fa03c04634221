/*
 * Creates daemon threads that all share one fixed name, so telemetry flushing never keeps the JVM
 * from exiting.
 */
package app.tmdb;

import java.util.concurrent.ThreadFactory;

public final class ImageTelemetryThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, "tmdb-image-telemetry-flush");
        t.setDaemon(true);
        return t;
    }
}
