/*
 * No-argument action that clears the session's restoringSleepTimer flag and returns Unit.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final PlaybackSession session;

    public ClearFlagAction(PlaybackSession playbackSession) {
        this.session = playbackSession;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        session.restoringSleepTimer = false;
        return Unit.INSTANCE;
    }
}
