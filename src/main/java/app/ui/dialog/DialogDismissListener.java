/*
 * Click listener that dismisses the update dialog unless it is downloading. While a download runs,
 * clicks are ignored so the dialog stays open.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final UpdateDialog updateDialog;

    public DialogDismissListener(UpdateDialog updateDialog) {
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
