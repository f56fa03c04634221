/*
 * Runnable that, when run, gets the InputMethodManager from the captured view's context and asks
 * it to show the soft keyboard for that view with flags 0.
 */
package compat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowSoftInputRunnable implements Runnable {
    public final View $this_showSoftInputOnFocusCompat;

    public ShowSoftInputRunnable(View view) {
        this.$this_showSoftInputOnFocusCompat = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.$this_showSoftInputOnFocusCompat;
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
    }
}
