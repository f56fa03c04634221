/*
 * A Function0 with two behaviours chosen by kind: clearing a session flag, or building a new
 * plugin session.
 */
package com.melrelio.app.ui.player;

import com.melrelio.app.ui.player.plugins.PluginHost;
import com.melrelio.app.ui.player.plugins.PluginSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PluginFactoryAction implements Function0 {
    public final int kind;
    public final Object target;

    public PluginFactoryAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 expects a PlaybackSession and sets choosing to false, the reverse of
        // SetPlayingAction. Any other kind expects a PluginHost and returns a fresh PluginSession
        // rather than Unit. A target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((PlaybackSession) this.target).choosing = false;
                return Unit.INSTANCE;
            default:
                return new PluginSession((PluginHost) this.target);
        }
    }
}
