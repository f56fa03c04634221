/*
 * Applies one progress report to a PlaybackSessionTracker. The tracker's clock is read once, so
 * every timestamp set in one run agrees. Negative, infinite and NaN values are ignored field by
 * field, since NaN and infinity fail the Math.abs check.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackProgressUpdater implements Function0 {
    public final PlaybackSessionTracker state;

    public final double fraction;

    public final double speed;

    public PlaybackProgressUpdater(PlaybackSessionTracker playbackSessionTracker, double d, double d2) {
        this.state = playbackSessionTracker;
        this.fraction = d;
        this.speed = d2;
    }

    @Override
    public final Object invoke() {
        double d;
        PlaybackSessionTracker playbackSessionTracker = this.state;
        long longValue = ((Number) playbackSessionTracker.clock.invoke()).longValue();
        double d2 = this.fraction;
        // A jump of more than 0.05 s ahead or more than 0.5 s back resets stateStarted. With a
        // stored 10.0, a report of 10.04 keeps it, while 10.1 or 9.4 resets it. The old position
        // is compared, so this must come before the store below.
        if (Math.abs(d2) <= Double.MAX_VALUE && d2 >= 0.0d && (d2 > (d = playbackSessionTracker.positionSeconds) + 0.05d || d2 < d - 0.5d)) {
            playbackSessionTracker.stateStarted = longValue;
        }
        if (Math.abs(d2) <= Double.MAX_VALUE && d2 >= 0.0d) {
            playbackSessionTracker.positionSeconds = d2;
        }
        double d3 = this.speed;
        if (Math.abs(d3) <= Double.MAX_VALUE && d3 >= 0.0d) {
            playbackSessionTracker.durationSeconds = d3;
        }
        // While the tracker is active, a progress event is logged at most once per 15000 ms of
        // clock time, and loadStarted holds the time of the last log.
        if (playbackSessionTracker.active && longValue - playbackSessionTracker.loadStarted >= 15000) {
            playbackSessionTracker.loadStarted = longValue;
            PlaybackSessionTracker.logEvent(playbackSessionTracker, "progress", playbackSessionTracker.positionSummary(), 4);
        }
        return Unit.INSTANCE;
    }
}
