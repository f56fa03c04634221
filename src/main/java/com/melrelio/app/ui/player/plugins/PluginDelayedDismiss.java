package com.melrelio.app.ui.player.plugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Invokes the view's listener only if the view is not released and still on the given generation. */
public final class PluginDelayedDismiss implements Function0<Unit> {
    public final EnginePluginView owner;
    public final long token;
    @Override
    public final Unit invoke() {
        EnginePluginView enginePluginView = this.owner;
        // A release, or a generation change after this task was created, turns the call into a
        // no-op, so a stale delayed task does nothing.
        if (!enginePluginView.released && enginePluginView.generation == this.token) {
            Function0<Unit> function0 = enginePluginView.subtitleStateListener;
            if (function0 != null) {
                function0.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    public PluginDelayedDismiss(EnginePluginView enginePluginView, long token) {
        this.owner = enginePluginView;
        this.token = token;
    }
}
