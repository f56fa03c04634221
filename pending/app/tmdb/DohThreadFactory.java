/*
 * Creates daemon threads numbered from a counter held in TmdbDohResolver, so each thread gets a
 * distinct number and none of them keeps the JVM alive.
 */
package app.tmdb;

import java.util.concurrent.ThreadFactory;

import app.util3.StringUtils;

public final class DohThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(final Runnable r) {
        final Thread thread =
                new Thread(r, StringUtils.concat(TmdbDohResolver.threadCounter.getAndIncrement(), "tmdb-doh-"));
        thread.setDaemon(true);
        return thread;
    }
}
