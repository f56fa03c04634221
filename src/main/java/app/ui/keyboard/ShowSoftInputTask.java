/*
 * A Runnable that gets the InputMethodManager from the view's context. It asks that manager to
 * show the soft keyboard for the view, passing the SHOW_IMPLICIT flag value 1.
 */
package app.ui.keyboard;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowSoftInputTask implements Runnable {
    public final View view;

    public ShowSoftInputTask(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
    }
}
