/*
 * Sets the captured PlaybackSession's choosing flag to true when invoked, the opposite of what
 * PluginFactoryAction kind 0 does.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetPlayingAction implements Function0 {
    public final PlaybackSession state;

    public SetPlayingAction(PlaybackSession playbackSession) {
        this.state = playbackSession;
    }

    @Override
    public final Object invoke() {
        this.state.choosing = true;
        return Unit.INSTANCE;
    }
}
