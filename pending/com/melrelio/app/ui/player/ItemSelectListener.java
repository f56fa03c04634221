/*
 * Click handler for one row of a SubtitleSettingsDialog list: it records the row's position in the
 * item list as the dialog's selectedIndex, then runs the supplied callback.
 */
package com.melrelio.app.ui.player;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ItemSelectListener implements View.OnClickListener {
    public final SubtitleSettingsDialog dialog;
    public final ArrayList items;
    public final TextView item;
    public final Function0 onSelected;

    public ItemSelectListener(SubtitleSettingsDialog subtitleSettingsDialog, ArrayList arrayList, TextView textView, Function0 function0) {
        this.dialog = subtitleSettingsDialog;
        this.items = arrayList;
        this.item = textView;
        this.onSelected = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The index is looked up at click time, so it follows the list's current order; a row no
        // longer in the list gives -1.
        int indexOf = items.indexOf(item);
        dialog.selectedIndex = indexOf;
        onSelected.invoke();
    }
}
