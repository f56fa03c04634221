/*
 * Runs the session's reload action, guarded by a check that the playback it was created for is
 * still the current one.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalCallbackAction implements Function0 {
    public final PlayerController session;
    public final long token;
    public final PlayerEngine engine;

    public ConditionalCallbackAction(PlayerController playbackSession, long j, PlayerEngine playerEngine) {
        this.session = playbackSession;
        this.token = j;
        this.engine = playerEngine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerEngine engine = this.engine;
        PlayerController session = this.session;
        // The token and engine are captured when the action is made, so a callback that fires
        // after another playback has started fails this check and does nothing; a null
        // reloadAction is skipped as well.
        if (PlayerController.isCurrentPlayback(session, token, engine)) {
            ReloadAction reloadAction = session.reloadAction;
            if (reloadAction != null) {
                reloadAction.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
