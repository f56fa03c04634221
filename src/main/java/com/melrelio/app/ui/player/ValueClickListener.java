/*
 * On click, passes the captured int to onSelect and then dismisses the dialog.
 */
package com.melrelio.app.ui.player;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ValueClickListener implements View.OnClickListener {
    public final Dialog $dialog;
    public final Function1 $onSelect;
    public final int $value;

    public ValueClickListener(Function1 onSelect, int value, Dialog dialog) {
        this.$onSelect = onSelect;
        this.$value = value;
        this.$dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer boxedValue = Integer.valueOf(this.$value);
        // The value is boxed to Integer for the generic callback. The dialog is dismissed only
        // after onSelect returns, so an exception thrown there leaves the dialog open.
        this.$onSelect.invoke(boxedValue);
        this.$dialog.dismiss();
    }
}
