/*
 * Makes daemon threads for route dispatch, each named by ErrorCodeFormatter from TmdbImageCall's
 * shared counter and the tmdb-route- prefix.
 */
package app.tmdb.network;

import app.util.ErrorCodeFormatter;

import java.util.concurrent.ThreadFactory;

public final class RouteThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String counterFormat = ErrorCodeFormatter.format(TmdbImageCall.threadCounter.getAndIncrement(), "tmdb-route-");
        Thread thread = new Thread(runnable, counterFormat);
        thread.setDaemon(true);
        return thread;
    }
}
