package com.melrelio.app.ui.player.plugins;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

/** Throws if the job of the given coroutine context has been cancelled. */
public final class PluginCancelCheck implements Function0 {
    public final CoroutineContext context;
    @Override
    public final Object invoke() {
        // Throws CancellationException once the job is cancelled or complete; a context with no
        // job never throws.
        JobKt.ensureActive(this.context);
        return Unit.INSTANCE;
    }

    public PluginCancelCheck(CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }
}
