/*
 * Routes a view click to one of two adapter callbacks, chosen by the kind code; the adapter and
 * item are stored untyped and cast only when the click fires.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.library.ui.FolderPickerAdapter;
import app.library.ui.LibraryFolderPickerRow;

public final class AdapterClickListener implements View.OnClickListener {
  public final int kind;
  public final RecyclerView.Adapter adapter;
  public final Object item;

  public AdapterClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        ((CloudFileAdapter) adapter).onFilesSelected.invoke(((CloudFileGroup) item).files);
        break;
      }
      // Every kind other than 0 lands here, so the adapter and item must fit these casts or the
      // click throws.
      default: {
        ((FolderPickerAdapter) adapter).onOpen.invoke((LibraryFolderPickerRow) item);
        break;
      }
    }
  }
}
