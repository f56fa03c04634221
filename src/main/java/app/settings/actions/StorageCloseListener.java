/*
 * On any click, closes the storage management screen by finishing its activity. The clicked view
 * is ignored.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

public final class StorageCloseListener implements View.OnClickListener {
    /**
     * Held for the listener's whole life, so the listener must not outlive the screen.
     */
    public final StorageManagementActivity activity;

    public StorageCloseListener(StorageManagementActivity storageManagementActivity) {
        this.activity = storageManagementActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
