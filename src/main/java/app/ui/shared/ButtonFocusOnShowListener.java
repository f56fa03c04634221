/*
 * Requests focus for the captured button when the dialog is shown, once its views are attached and
 * can take focus.
 */
package app.ui.shared;

import android.content.DialogInterface;
import android.widget.Button;

public final class ButtonFocusOnShowListener implements DialogInterface.OnShowListener {
    public final Button button;

    public ButtonFocusOnShowListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.button.requestFocus();
    }
}
