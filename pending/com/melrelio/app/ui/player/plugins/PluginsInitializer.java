/*
 * Defers building the default plugin store: each invoke passes the stored owner and context to
 * PlayerPlugins.defaultStore and returns its result.
 */
package com.melrelio.app.ui.player.plugins;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/** Deferred call to {@link PlayerPlugins#defaultStore} for a context. */
public final class PluginsInitializer implements Function0 {
    public final Context context;
    public final PlayerPlugins owner;
    @Override
    public final Object invoke() {
        return PlayerPlugins.defaultStore(this.owner, this.context);
    }

    public PluginsInitializer(PlayerPlugins playerPlugins, Context context) {
        this.owner = playerPlugins;
        this.context = context;
    }
}
