/*
 * Bridges key dispatch to an AlertDialog: superDispatchKeyEvent forwards each event to the
 * dialog's own superDispatchKeyEvent and returns its handled result.
 */
package app.dispatch;

import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.KeyEventDispatcher$Component;

public final class DialogKeyDispatcher implements KeyEventDispatcher$Component {
    public final AlertDialog dialog;

    public DialogKeyDispatcher(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.dialog.superDispatchKeyEvent(event);
    }
}
