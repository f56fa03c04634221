/*
 * A zero-argument function whose invoke returns the Kotlin Unit singleton and has no side effects.
 */
package com.melrelio.app.ui.player.plugins;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Does nothing. */
public final class PluginNoOpAction implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
