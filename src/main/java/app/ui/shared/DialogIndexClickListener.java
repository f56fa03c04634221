/*
 * Dialog click listener that passes the clicked item's index to a callback and then dismisses the
 * dialog.
 */
package app.ui.shared;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

import kotlin.jvm.functions.Function1;

public final class DialogIndexClickListener implements DialogInterface.OnClickListener {
    public final Function1 onSelected;

    public DialogIndexClickListener(Function1 onSelected) {
        this.onSelected = onSelected;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i2 = FeedbackActivity.$stable;
        // which is the position Android gives for the tapped item. It is boxed to an Integer for
        // the callback, and the callback runs before dismiss.
        this.onSelected.invoke(Integer.valueOf(which));
        dialogInterface.dismiss();
    }
}
