/*
 * Holds four views of a LinearLayout row: two images and two text views. With no inflate or bind
 * here, the caller finds the views and passes them to the constructor, which stores them
 * unchecked.
 */
package app.ui.binding;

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
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView nameText;

  /**
   * Nothing is verified here; a null argument surfaces only when a caller later uses that field.
   */
  public FolderItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeButton, @NonNull ImageView sourceIcon, @NonNull TextView pathText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.sourceIcon = sourceIcon;
    this.pathText = pathText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
