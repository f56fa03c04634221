/*
 * Forwards a long press on a cloud file view to the owner's long-click callback, passing the bound
 * file.
 */
package app.ui.listeners2;

import android.view.View;

import app.browse.model.CloudFile;

public final class ItemLongClickListener implements View.OnLongClickListener {
  
  public final CloudItemCallbacks owner;
  public final CloudFile item;


  public ItemLongClickListener(CloudItemCallbacks owner, CloudFile item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final boolean onLongClick(View view) {
    owner.onItemLongClick.invoke(item);
    // Returning true marks the long press as consumed.
    return true;
  }
}
