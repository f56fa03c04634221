/*
 * Records one playback progress sample into a session: it updates the last position and duration,
 * marks a seek when the position jumps, and logs a progress event at most every 15000 clock units
 * while reporting.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProgressUpdateAction implements Function0 {
    public final PlaybackSession2 session;
    public final double position;
    public final double duration;

    public ProgressUpdateAction(PlaybackSession2 playbackSession2, double d, double d2) {
        this.session = playbackSession2;
        this.position = d;
        this.duration = d2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlaybackSession2 session = this.session;
        long now = ((Number) session.clock.invoke()).longValue();
        double position = this.position;
        // Only finite, non-negative values are taken.
        if (Math.abs(position) <= Double.MAX_VALUE && position >= 0.0) {
            double lastPosition = session.lastPosition;
            // A step forward of more than 0.05 or back of more than 0.5 counts as a seek: from
            // 10.0, a new value of 10.04 or 9.6 does not, while 10.1 or 9.4 sets lastSeekTime to
            // now.
            if (position > 0.05 + lastPosition || position < lastPosition - 0.5) {
                session.lastSeekTime = now;
            }
            session.lastPosition = position;
        }
        double duration = this.duration;
        // The duration gets the same test, so NaN, infinite or negative values leave the stored
        // duration as it was.
        if (Math.abs(duration) <= Double.MAX_VALUE && duration >= 0.0) {
            session.duration = duration;
        }
        // With the last report at 0, a sample at 14999 logs nothing and one at 15000 logs and
        // resets the report time.
        if (session.reporting && now - session.lastProgressReportTime >= 15000L) {
            session.lastProgressReportTime = now;
            PlaybackSession2.logEvent(session, "progress", session.progressPayload(), 4);
        }
        return Unit.INSTANCE;
    }
}
