/*
 * Click handler that passes a fixed index to a listener and then dismisses the dialog.
 */
package com.melrelio.app.ui.player;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Function1 listener;

    public final int index;

    public final Dialog dialog;

    public DialogDismissClickListener(Function1 listener, int index, Dialog dialog) {
        this.listener = listener;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.listener;
        int i = this.index;
        Dialog dialog = this.dialog;
        // The listener runs before dismiss(), so it still handles the choice while the dialog is
        // showing.
        function1.invoke(Integer.valueOf(i));
        dialog.dismiss();
    }
}
