/*
 * Click listener for one choice of an integer picker: it sends the value fixed at construction to
 * the callback, then dismisses the given dialog.
 */
package com.melrelio.app.ui.player;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class IntegerChoiceClickListener implements View.OnClickListener {
    public final Function1 onSelected;
    public final int value;
    public final Dialog dialog;

    public IntegerChoiceClickListener(Function1 onSelected, int value, Dialog dialog) {
        this.onSelected = onSelected;
        this.value = value;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The int is boxed because Function1 takes an Object; the callback runs before dismiss.
        Integer selected = value;
        onSelected.invoke(selected);
        dialog.dismiss();
    }
}
