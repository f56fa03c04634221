/*
 * Binds the folder_item layout: a LinearLayout root holding a nested LinearLayout, an ImageView
 * and two TextViews. inflate creates the tree and calls bind. bind finds the four children by id,
 * in order, and builds a holder only if all are present; otherwise it throws an exception naming
 * the first missing id.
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
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for folder_item: the root and the views its callers read, each found by the id of its name.
 */
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final LinearLayout folderRow;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvFolderStatus;

  public FolderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView folderName, @NonNull LinearLayout folderRow, @NonNull ImageView ivCheck, @NonNull TextView tvFolderStatus) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderRow = folderRow;
    this.ivCheck = ivCheck;
    this.tvFolderStatus = tvFolderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root. Passing parent still gives that
    // root layout params, and a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id never matches here;
      // folderRow must be a descendant.
      id = R.id.folderRow;
      LinearLayout folderRow = ViewBindings.findChildViewById(rootView, id);
      if (folderRow == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvFolderStatus;
      TextView tvFolderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderStatus == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new FolderItemBinding((LinearLayout) rootView, folderName, folderRow, ivCheck, tvFolderStatus);
    }
    // Only a break reaches this point. For example, if folderName and folderRow exist but ivCheck
    // does not, id is R.id.ivCheck and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
