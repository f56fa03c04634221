/*
 * Makes daemon threads for the encrypted DNS work, each named by ErrorCodeFormatter from the
 * shared EncryptedDns counter and the tmdb-doh- prefix.
 */
package app.tmdb.network;

import app.util.ErrorCodeFormatter;

import java.util.concurrent.ThreadFactory;

public final class DohThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        String counterFormat = ErrorCodeFormatter.format(EncryptedDns.threadCounter.getAndIncrement(), "tmdb-doh-");
        Thread thread = new Thread(runnable, counterFormat);
        thread.setDaemon(true);
        return thread;
    }
}
