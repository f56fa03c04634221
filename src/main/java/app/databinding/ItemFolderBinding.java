/*
 * Wraps a folder row: a LinearLayout root holding a folder icon, name and path text, and a remove
 * image, all supplied ready-made by the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView nameText;

  /**
   * The fields are final and assigned once, so an instance always points at the view objects it
   * was built with.
   */
  public ItemFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeButton, @NonNull ImageView folderIcon, @NonNull TextView pathText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.folderIcon = folderIcon;
    this.pathText = pathText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
