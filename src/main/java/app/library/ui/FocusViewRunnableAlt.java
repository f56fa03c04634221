/*
 * Runnable that requests focus on the held view when run, so a focus request can be deferred by
 * posting it.
 */
package app.library.ui;

import android.view.View;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

public final class FocusViewRunnableAlt implements Runnable {
    public final View view;

    public FocusViewRunnableAlt(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int i = MelreLioLibraryActivity.NO_ID;
        this.view.requestFocus();
    }
}
