/*
 * Stores a playing value and applies it to a PlaybackSession when invoked, ending any choosing
 * state at the same time.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction implements Function0 {
    public final PlaybackSession state;
    public final boolean playing;

    public SetStateAction(PlaybackSession playbackSession, boolean playing) {
        this.state = playbackSession;
        this.playing = playing;
    }

    @Override
    public final Object invoke() {
        PlaybackSession playbackSession = this.state;
        // playing takes the captured value, and choosing is cleared whether that value is true or
        // false.
        playbackSession.playing = this.playing;
        playbackSession.choosing = false;
        return Unit.INSTANCE;
    }
}
