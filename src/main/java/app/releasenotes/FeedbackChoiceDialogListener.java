/*
 * Forwards the index of the tapped dialog item to a callback and then dismisses the dialog.
 */
package app.releasenotes;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

/**
 * 选择对话框监听器
 */
public final class FeedbackChoiceDialogListener implements DialogInterface.OnClickListener {
    public final Function1 callback;

    public FeedbackChoiceDialogListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.invoke(which);
        // Dismissal follows the callback, so if the callback throws, the dialog stays open.
        dialog.dismiss();
    }
}
