/*
 * Executor that runs each task at once on the calling thread; one shared instance is kept in the
 * static field.
 */
package com.google.firebase.analytics.connector;

import java.util.concurrent.Executor;

final class zzb implements Executor {
    static final zzb zza = new zzb();

    public zzb() {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(final Runnable runnable) {
        runnable.run();
    }
}
