/*
 * Watches a flow of maps and clears the session when a map holds this collector's playback plan as
 * a key.
 */
package com.melrelio.app.ui.player;

import app.catalog2.PlaybackPlan;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final  class TrackSelectionCollector implements FlowCollector {
    public final long trackId;
    public final PlayerSession session;
    public final PlaybackPlan trackKey;
    public TrackSelectionCollector(long trackId, PlayerSession session, PlaybackPlan trackKey) {
        this.trackId = trackId;
        this.session = session;
        this.trackKey = trackKey;
    }
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Map map = (Map) obj;
        // Emissions are ignored once the session's id differs from the id captured at
        // construction. A collector made for another session id therefore never clears this
        // session.
        if (trackId != session.sessionId) return Unit.INSTANCE;
        PlaybackPlan trackKey = this.trackKey;
        // A null plan never matches, so the session is never cleared in that case.
        if (trackKey != null && map.containsKey(trackKey)) {
            session.clear();
        }
        return Unit.INSTANCE;
    }
}
