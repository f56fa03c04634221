/*
 * Click listener that empties the owner's selected ids and then calls refresh, so the refresh sees
 * the cleared selection.
 */
package app.media.detail;

import android.view.View;

public final class ClearAndResetClick implements View.OnClickListener {
   public final DetailController owner;

   public ClearAndResetClick(DetailController owner) {
      super();
      this.owner = owner;
   }

   public final void onClick(View view) {
      DetailController owner = this.owner;
      owner.selectedIds.clear();
      owner.refresh();
   }
}
