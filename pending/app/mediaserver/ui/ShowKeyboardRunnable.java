/*
 * Deferred task that asks the host window's insets controller, bound to the search field, to show
 * when it runs.
 */
package app.mediaserver.ui;

import android.view.Window;
import android.widget.EditText;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class ShowKeyboardRunnable implements Runnable {
    public ShowKeyboardRunnable(SearchFragment fragment, EditText searchField) {
        this.fragment = fragment;
        this.searchField = searchField;
    }

    public final SearchFragment fragment;
    public final EditText searchField;

    @Override
    public final void run() {
        // Acts only while the fragment is resumed. A run after it has paused or detached does
        // nothing, and requireActivity is not reached.
        if (this.fragment.isResumed()) {
            Window window = this.fragment.requireActivity().getWindow();

            new WindowInsetsControllerCompat(window, this.searchField).show(WindowInsetsCompat.Type.ime());

        }
    }

}
