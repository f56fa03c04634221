/*
 * Flow collector that refreshes a SearchResult when an emitted map contains its key. The sessionId
 * captured when the collector was made guards against stale emissions: once session.version moves
 * on, every emission is ignored.
 */
package com.melrelio.app.ui.player;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import sessionstore.SessionKey;

public final class SessionKeyCollector implements FlowCollector {
    public final long sessionId;
    public final SearchResult session;
    public final SessionKey key;

    public SessionKeyCollector(long j, SearchResult searchResult, SessionKey sessionKey) {
        this.sessionId = j;
        this.session = searchResult;
        this.key = sessionKey;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Map map = (Map) value;
        SearchResult session = this.session;
        if (this.sessionId != session.version) {
            return Unit.INSTANCE;
        }
        SessionKey sessionKey = this.key;
        // A null key never matches, so a collector built without a key never refreshes.
        if (sessionKey != null && map.containsKey(sessionKey)) {
            session.refresh();
        }
        return Unit.INSTANCE;
    }
}
