/*
 * Toggles a file group's key in the adapter's selected set on click, then has the adapter refresh.
 */
package app.ui.listeners2;

import android.view.View;

import java.util.AbstractCollection;

public final class SelectionClickListener implements View.OnClickListener {

  public final CloudFileAdapter owner;
  public final CloudFileGroup entry;


  public SelectionClickListener(CloudFileAdapter owner, CloudFileGroup entry) {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public final void onClick(View view) {
    String key = entry.key;
    CloudFileAdapter owner = this.owner;
    // Outside selection mode the click is ignored, and no refresh happens.
    if (!owner.selectionMode) {
      return;
    }
    // Toggle the key's selection.
    AbstractCollection selectedKeys = owner.selectedKeys;
    // A false return from add means the key was already present, so it is removed instead.
    if (!selectedKeys.add(key)) {
      selectedKeys.remove(key);
    }
    owner.refreshSelection();
  }
}
