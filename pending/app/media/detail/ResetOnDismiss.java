/*
 * Dismiss listener that drops the owner's sheet holder and clears the selected ids. A later
 * AddSelectedClick then finds no stale dialog, and the next sheet starts with an empty selection.
 */
package app.media.detail;

import android.content.DialogInterface;

public final class ResetOnDismiss implements DialogInterface.OnDismissListener {
   public final DetailController owner;

   public ResetOnDismiss(DetailController owner) {
      super();
      this.owner = owner;
   }

   public final void onDismiss(DialogInterface dialog) {
      DetailController owner = this.owner;
      owner.sheetHolder = null;
      owner.selectedIds.clear();
   }
}
