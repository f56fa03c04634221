/*
 * Casts an object to OutcomeReceiver; a wrong type throws ClassCastException, while null passes
 * through.
 */
package app.compat.outcome;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCasts {
    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }
}
