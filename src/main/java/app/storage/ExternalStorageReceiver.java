/*
 * Broadcast receiver that ignores the intent's contents and calls its owner's notifyChanged on
 * every broadcast it receives.
 */
package app.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ExternalStorageReceiver extends BroadcastReceiver {
    public final ExternalStorageManager owner;

    public ExternalStorageReceiver(ExternalStorageManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.notifyChanged();
    }
}
