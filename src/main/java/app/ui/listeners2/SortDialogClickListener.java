/*
 * Maps a tapped dialog row to a sort field and order from the shared option list, passes both to
 * the callback, then closes the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;
import app.aliyun.SortField;
import app.aliyun.SortOrder;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {

  public final Function2 callback;


  public SortDialogClickListener(Function2 callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The row index must lie within sortOptions, or get throws.
    HideEndAction option = SortOptions.sortOptions.get(which);
    SortField kind = option.kind;
    SortOrder order = option.order;
    callback.invoke(kind, order);
    dialog.dismiss();
  }
}
