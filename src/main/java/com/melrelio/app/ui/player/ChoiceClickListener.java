/*
 * A dialog choice listener that passes its fixed int value to a callback and then dismisses the
 * dialog.
 */
package com.melrelio.app.ui.player;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ChoiceClickListener implements View.OnClickListener {
    public final Function1 onSelect;
    public final int value;
    public final Dialog dialog;

    public ChoiceClickListener(Function1 onSelect, int value, Dialog dialog) {
        this.onSelect = onSelect;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The value is boxed as an Integer because Function1 takes an Object. The callback runs
        // before dismiss.
        this.onSelect.invoke(Integer.valueOf(this.value));
        this.dialog.dismiss();
    }
}
