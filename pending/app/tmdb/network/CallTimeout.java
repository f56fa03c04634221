/*
 * Okio watchdog for one TmdbImageCall: on expiry it sets the call's timedOut flag and then cancels
 * it, so failure handlers can see the flag.
 */
package app.tmdb.network;

import okio.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {

    public final TmdbImageCall call;

    public CallTimeout(TmdbImageCall tmdbImageCall) {
        this.call = tmdbImageCall;
    }

    @Override // okio.AsyncTimeout
    public final void timedOut() {
        TmdbImageCall tMDB = this.call;
        tMDB.timedOut.set(true);
        tMDB.cancel(true);
    }
}
