/*
 * Feeds one position and duration sample into a PlaybackSessionReporter. It stores valid values
 * and records when playback jumped. While active, it sends a progress event at most once per 15000
 * units of the reporter's clock.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackProgressAction implements Function0<Unit> {
    public final PlaybackSessionReporter $reporter;
    public final double $position;
    public final double $duration;

    public PlaybackProgressAction(PlaybackSessionReporter reporter, double position, double duration) {
        this.$reporter = reporter;
        this.$position = position;
        this.$duration = duration;
    }

    @Override
    public final Unit invoke() {
        PlaybackSessionReporter reporter = this.$reporter;
        long now = ((Number) reporter.clock.invoke()).longValue();
        double position = this.$position;
        // Only finite, non-negative values are taken
        if (Math.abs(position) <= Double.MAX_VALUE && position >= 0.0) {
            double lastPosition = reporter.lastPosition;
            // A jump is a move forward by more than 0.05 or back by more than 0.5. Starting from
            // 10.0, the values 10.04 and 9.6 are not jumps, while 10.1 and 9.4 are.
            if (position > 0.05 + lastPosition || position < lastPosition - 0.5) {
                reporter.lastJumpAt = now;
            }
            reporter.lastPosition = position;
        }
        double duration = this.$duration;
        // NaN fails both tests and infinities exceed MAX_VALUE, so neither is stored.
        if (Math.abs(duration) <= Double.MAX_VALUE && duration >= 0.0) {
            reporter.duration = duration;
        }
        if (reporter.active && now - reporter.lastProgressReportAt >= 15000L) {
            reporter.lastProgressReportAt = now;
            PlaybackSessionReporter.sendEvent(reporter, "progress", reporter.snapshot(), 4);
        }
        return Unit.INSTANCE;
    }
}
