/*
 * Clears the feedback activity's active-dialog reference when the dialog this listener was built
 * for is dismissed.
 */
package app.settings.actions;

import android.app.Dialog;
import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackDialogDismissListener implements DialogInterface.OnDismissListener {
    public final FeedbackActivity activity;
    public final Dialog dialog;

    public FeedbackDialogDismissListener(FeedbackActivity feedbackActivity, Dialog dialog) {
        this.activity = feedbackActivity;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        FeedbackActivity feedbackActivity = this.activity;
        // The reference is cleared only if it still points at this dialog. If a newer dialog has
        // already replaced it, dismissing the older one leaves the newer reference intact.
        if (feedbackActivity.activeDialog == this.dialog) {
            feedbackActivity.activeDialog = null;
        }
    }
}
