/*
 * Hands the bound cloud file to the adapter's item action callback on click, the same callback
 * that ItemActionClickListener invokes.
 */
package app.ui.listeners2;

import android.view.View;

import app.browse.model.CloudFile;

public final class ItemDeleteClickListener implements View.OnClickListener {

  public final CloudFileAdapter owner;
  public final CloudFile item;


  public ItemDeleteClickListener(CloudFile item, CloudFileAdapter owner) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    this.owner.onItemAction.invoke(this.item);
  }
}
