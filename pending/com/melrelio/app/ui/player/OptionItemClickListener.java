/*
 * Click listener for one option row: it records the row's position on the controller, then runs
 * the selection callback.
 */
package com.melrelio.app.ui.player;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final  class OptionItemClickListener implements View.OnClickListener {
    public final PlayerController dialog;
    public final ArrayList items;
    public final TextView label;
    public final Function0 onSelected;
    @Override
    public final void onClick(View view) {
        // The index is written before onSelected runs, so the callback reads the new value. A
        // label that is absent from items gives -1.
        int indexOf = items.indexOf(label);
        dialog.selectedIndex = indexOf;
        onSelected.invoke();
    }
    public OptionItemClickListener(PlayerController playerController, ArrayList arrayList, TextView textView, Function0 onSelected) {
        this.dialog = playerController;
        this.items = arrayList;
        this.label = textView;
        this.onSelected = onSelected;
    }
}
