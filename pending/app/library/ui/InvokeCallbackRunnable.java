/*
 * Runnable wrapper that calls invoke with no arguments on the held EpisodeIndexComparator when
 * run, and does nothing if that reference is null.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity;

public final class InvokeCallbackRunnable implements Runnable {
    public final EpisodeIndexComparator callback;

    public InvokeCallbackRunnable(EpisodeIndexComparator callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = LibraryFolderPickerActivity.NO_ID;
        EpisodeIndexComparator callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
