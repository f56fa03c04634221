/*
 * Dialog click handler that looks up the tapped row position in SortDialogs.sortOptions. It passes
 * that option's sort field and order to the callback, then dismisses the dialog.
 */
package app.cloud.files;

import android.content.DialogInterface;

import app.aliyun.SortField;
import app.aliyun.SortOrder;

import kotlin.jvm.functions.Function2;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final Function2 onSelected;

    public DialogOptionClickListener(Function2 function2) {
        this.onSelected = function2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The position indexes the shared list directly, so the dialog's rows must be listed in
        // the same order as sortOptions.
        SortOption option = (SortOption) SortDialogs.sortOptions.get(i);
        SortField field = option.field;
        SortOrder order = option.order;
        this.onSelected.invoke(field, order);
        dialogInterface.dismiss();
    }
}
