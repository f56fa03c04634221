/*
 * Invokes the adapter's item click callback with the file captured at construction each time the
 * view is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import app.browse.model.CloudFile;

public final class OwnerItemClickListener implements View.OnClickListener {

  public final CloudFileAdapter owner;
  public final CloudFile item;


  public OwnerItemClickListener(CloudFile item, CloudFileAdapter owner) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    owner.onItemClick.invoke(this.item);
  }
}
