/*
 * An Okio watchdog for a single ImageCall. On expiry it sets timedOut before calling
 * cancelInternal, so the cancel path already sees that a timeout happened.
 */
package app.tmdb;

import okio.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {
    public final ImageCall call;

    public CallTimeout(ImageCall call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        call.timedOut.set(true);
        call.cancelInternal(true);
    }
}
