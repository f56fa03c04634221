/*
 * Forwards a click on a cloud file view to the adapter's item action callback with the file bound
 * at construction; the constructor takes the file first.
 */
package app.ui.listeners2;

import android.view.View;

import app.browse.model.CloudFile;

public final class ItemActionClickListener implements View.OnClickListener {

  public final CloudFileAdapter owner;
  public final CloudFile item;


  public ItemActionClickListener(CloudFile item, CloudFileAdapter owner) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    owner.onItemAction.invoke(this.item);
  }
}
