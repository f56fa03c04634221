/*
 * Runnable that delivers a result that was already produced synchronously. When run, it reads the
 * value from the stored SynchronousResult and hands it to the activity's result registry under the
 * stored request code.
 */
package app.util2;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract$SynchronousResult;

public final class ActivityResultDispatchRunnable implements Runnable {
    public final ComponentActivity$activityResultRegistry$1 registry;
    public final int requestCode;
    public final ActivityResultContract$SynchronousResult result;

    public ActivityResultDispatchRunnable(ComponentActivity$activityResultRegistry$1 registry, int i, ActivityResultContract$SynchronousResult activityResultContract$SynchronousResult) {
        this.registry = registry;
        this.requestCode = i;
        this.result = activityResultContract$SynchronousResult;
    }

    @Override
    public final void run() {
        // The value is read only when run executes, not at construction.
        Object obj = this.result.getValue();
        this.registry.dispatchResult(this.requestCode, obj);
    }
}
