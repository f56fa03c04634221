/*
 * Click listener that acts only while enabled is false. It clears the owner's selected ids, then
 * selects position in the view model; with enabled true, a click does nothing.
 */
package app.media.detail;

import android.view.View;

public final class ClearSelectClick implements View.OnClickListener {
   public final boolean enabled;
   public final DetailController owner;
   public final int position;

   public ClearSelectClick(boolean enabled, DetailController owner, int position) {
      super();
      this.enabled = enabled;
      this.owner = owner;
      this.position = position;
   }

   public final void onClick(View view) {
      if (!this.enabled) {
         DetailController owner = this.owner;
         // Clearing first means the new index starts with no earlier selection left over.
         owner.selectedIds.clear();
         owner.viewModel.selectIndex(this.position);
      }
   }
}
