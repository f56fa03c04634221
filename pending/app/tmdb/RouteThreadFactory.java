package app.tmdb;

import java.util.concurrent.ThreadFactory;

import app.util3.StringUtils;

/** Names route threads with a running number and marks them as daemons. */
public final class RouteThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        // The counter is static on ImageCall, so every factory instance shares the same sequence.
        Thread thread = new Thread(r, StringUtils.concat(ImageCall.nextId.getAndIncrement(), "tmdb-route-"));
        thread.setDaemon(true);
        return thread;
    }
}
