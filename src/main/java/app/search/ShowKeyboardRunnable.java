/*
 * Shows the soft keyboard for the given field through WindowInsetsControllerCompat, but only while
 * the fragment is resumed. This guard lets the runnable be posted and run later without touching a
 * fragment that has moved past the resumed state.
 */
package app.search;

import android.widget.EditText;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class ShowKeyboardRunnable implements Runnable {
    public final SearchFragment $this_showKeyboard;
    public final EditText $this_showKeyboard$1;

    public ShowKeyboardRunnable(SearchFragment searchFragment, EditText editText) {
        this.$this_showKeyboard = searchFragment;
        this.$this_showKeyboard$1 = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.$this_showKeyboard.isResumed()) {
            // requireActivity throws when the fragment is detached. The isResumed check above
            // keeps that call from being reached in that state.
            new WindowInsetsControllerCompat(this.$this_showKeyboard.requireActivity().getWindow(), this.$this_showKeyboard$1).show(WindowInsetsCompat.Type.ime());
        }
    }
}
