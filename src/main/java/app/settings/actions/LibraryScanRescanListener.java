/*
 * On any click, asks the library scan debug screen to start a new scan. The clicked view is not
 * used.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity;

public final class LibraryScanRescanListener implements View.OnClickListener {
    /**
     * The screen whose startScan runs once on each click.
     */
    public final LibraryScanDebugActivity activity;

    public LibraryScanRescanListener(LibraryScanDebugActivity libraryScanDebugActivity) {
        this.activity = libraryScanDebugActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startScan();
    }
}
