/*
 * Passes the bound cloud file to the owner's item click callback on every click; the owner comes
 * before the file in the constructor.
 */
package app.ui.listeners2;

import android.view.View;

import app.browse.model.CloudFile;

public final class ItemClickListener2 implements View.OnClickListener {

  public final CloudItemCallbacks owner;
  public final CloudFile item;


  public ItemClickListener2(CloudItemCallbacks owner, CloudFile item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    owner.onItemClick.invoke(item);
  }
}
