/*
 * Event handler that does nothing with any event it receives; one shared instance is kept in the
 * static field.
 */
package com.google.firebase.analytics.connector;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

final class zza implements EventHandler {
    static final zza zza = new zza();

    public zza() {
    }

    @Override // com.google.firebase.events.EventHandler
    public final void handle(Event event) {
    }
}
