/*
 * Runs one EncryptedDns.resolve for a host and publishes the outcome on the shared
 * InFlightRequest's future, so every caller waiting on the same key gets the same result. It then
 * removes the entry under the inFlight lock, but only while the map still holds this very request.
 */
package app.tmdb.network;

import kotlin.Unit;

public final class LookupTask implements Runnable {

    public final InFlightRequest request;

    public final EncryptedDns dns;

    public final String host;

    public final String key;

    public LookupTask(InFlightRequest request, EncryptedDns dns, String host, String key) {
        this.request = request;
        this.dns = dns;
        this.host = host;
        this.key = key;
    }

    @Override
    public final void run() {
        InFlightRequest pending = this.request;
        EncryptedDns encryptedDns = this.dns;
        String host = this.host;
        String key = this.key;
        try {
            // Completing before removing means the map never loses the entry while its future is
            // still pending.
            pending.result.complete(encryptedDns.resolve(host, key));
        } catch (Throwable th) {
            try {
                pending.result.completeExceptionally(th);
            } finally {
                synchronized (encryptedDns.inFlight) {
                    // Identity check: if the key already maps to a newer request, that request is
                    // left in place.
                    if (encryptedDns.inFlight.get(key) == pending) {
                        encryptedDns.inFlight.remove(key);
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            return;
        }
        synchronized (encryptedDns.inFlight) {
            if (encryptedDns.inFlight.get(key) == pending) {
                encryptedDns.inFlight.remove(key);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
