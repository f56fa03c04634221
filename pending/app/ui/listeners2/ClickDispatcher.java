/*
 * Dispatches a view click by kind code, and the roles of source and payload swap between branches:
 * kind 0 takes a file group and an adapter, and any other kind takes an adapter and a row.
 */
package app.ui.listeners2;

import android.view.View;

import app.library.ui.FolderPickerAdapter;
import app.library.ui.LibraryFolderPickerRow;
import app.browse.model.CloudFile;
import kotlin.collections.CollectionsKt;

public final class ClickDispatcher implements View.OnClickListener {
  public final int kind;
  public final Object source;
  public final Object payload;

  public ClickDispatcher(int kind, Object source, Object payload) {
    this.kind = kind;
    this.source = source;
    this.payload = payload;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        CloudFile first = (CloudFile) CollectionsKt.firstOrNull(((CloudFileGroup) source).files);
        // An empty group yields null here, so the click does nothing instead of passing a missing
        // file.
        if (first != null) {
          ((CloudFileAdapter) payload).onItemClick.invoke(first);
        }
        break;
      }
      default: {
        ((FolderPickerAdapter) source).onToggle.invoke((LibraryFolderPickerRow) payload);
        break;
      }
    }
  }
}
