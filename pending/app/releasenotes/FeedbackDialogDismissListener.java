/*
 * Clears the feedback screen's record of its open dialog when that dialog is dismissed.
 */
package app.releasenotes;

import android.app.Dialog;
import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * 对话框取消监听器
 */
public final class FeedbackDialogDismissListener implements DialogInterface.OnDismissListener {
    public final FeedbackActivity activity;
    public final Dialog dialog;

    public FeedbackDialogDismissListener(FeedbackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the record only if it still points at this listener's dialog, so a newer dialog
        // opened since then stays recorded.
        if (activity.activeDialog == this.dialog) {
            activity.activeDialog = null;
        }
    }
}
