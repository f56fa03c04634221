/*
 * Binds the folder_row layout: a LinearLayout root holding an ImageView, a nested LinearLayout and
 * two TextViews. inflate creates the tree and passes its root to bind, which finds the four
 * children by id and returns a holder only when all exist. It looks up R.id.ivCheck and
 * R.id.tvFolderStatus, the same id constants FolderItemBinding uses.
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
 * Binding for folder_row: the root and the views its callers read, each found by the id of its name.
 */
public final class FolderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvFolderStatus;

  public FolderRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck, @NonNull LinearLayout layoutContent, @NonNull TextView tvFolderName, @NonNull TextView tvFolderStatus) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.layoutContent = layoutContent;
    this.tvFolderName = tvFolderName;
    this.tvFolderStatus = tvFolderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back for bind. The parent still
    // supplies layout params, and attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id naming the first child not found. For
    // example, if ivCheck is found but layoutContent is not, the exception names
    // R.id.layoutContent and the later two are never searched.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvFolderStatus;
      TextView tvFolderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException after the four lookups succeed.
      return new FolderRowBinding((LinearLayout) rootView, ivCheck, layoutContent, tvFolderName, tvFolderStatus);
    }
    // Builds the message from the failing id's resource name; an id these resources do not know
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
