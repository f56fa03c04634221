/*
 * Click listener that passes the item held by an ExtraControlsView to its onItemSelected callback.
 * Both are read from state at click time, so later changes are seen. A null item or callback makes
 * the click a no-op.
 */
package app.ui.listeners;

import android.view.View;

import app.data.model.MediaItem;

import kotlin.jvm.functions.Function1;

public final class SelectionClick implements View.OnClickListener {
   public final ExtraControlsView state;

   public SelectionClick(ExtraControlsView state) {
      super();
      this.state = state;
   }

   public final void onClick(View view) {
      ExtraControlsView state = this.state;
      MediaItem item = state.item;
      if (item != null) {
         Function1 onItemSelected = state.onItemSelected;
         if (onItemSelected != null) {
            onItemSelected.invoke(item);
         }

      }
   }
}
