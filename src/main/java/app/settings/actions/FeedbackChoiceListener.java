/*
 * Dialog listener that forwards the clicked item index, boxed as an Integer, to a Kotlin callback
 * and then dismisses the dialog.
 */
package app.settings.actions;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class FeedbackChoiceListener implements DialogInterface.OnClickListener {
    public final Function1 listener;

    public FeedbackChoiceListener(Function1 listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.listener.invoke(Integer.valueOf(which));
        // Dismissal follows the callback, so the callback runs while the dialog is still showing.
        dialogInterface.dismiss();
    }
}
