/*
 * Click listener that closes the update dialog on click, except while its downloading flag is set,
 * when the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogDismissListenerAlt implements View.OnClickListener {
    public final UpdateDialog updateDialog;

    public DialogDismissListenerAlt(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        UpdateDialog updateDialog = this.updateDialog;
        if (updateDialog.downloading) {
            return;
        }
        updateDialog.dismiss();
    }
}
