/*
 * Clears the activity's communityDialog reference when the dialog this listener was built for is
 * dismissed.
 */
package app.ui.shared;

import android.app.Dialog;
import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

public final class FeedbackDialogDismissListener implements DialogInterface.OnDismissListener {
    public final FeedbackActivity activity;
    public final Dialog dialog;

    public FeedbackDialogDismissListener(FeedbackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // This is an identity check. If a newer dialog has already replaced communityDialog,
        // dismissing the old one leaves the newer reference in place.
        if (this.activity.communityDialog == this.dialog) {
            this.activity.communityDialog = null;
        }
    }
}
