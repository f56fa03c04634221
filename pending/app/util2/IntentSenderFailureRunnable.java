/*
 * Runnable that reports a failed IntentSender launch. It builds an intent that carries the send
 * exception under the intent-sender request action and dispatches it to the registry as the result
 * for the stored request code.
 */
package app.util2;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;

public final class IntentSenderFailureRunnable implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final ComponentActivity$activityResultRegistry$1 registry;
    public final int requestCode;

    public IntentSenderFailureRunnable(ComponentActivity$activityResultRegistry$1 registry, int i, IntentSender.SendIntentException sendIntentException) {
        this.registry = registry;
        this.requestCode = i;
        this.exception = sendIntentException;
    }

    @Override
    public final void run() {
        Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
        // Result code 0 equals Activity.RESULT_CANCELED, so the receiver sees a cancelled result
        // with the exception attached as an extra.
        this.registry.dispatchResult(this.requestCode, 0, intent);
    }
}
