/*
 * Inflates source_item and binds its folderName, folderPath, icon and removeButton by id under a
 * LinearLayout root. Both inflate overloads inflate without attaching and hand the root to bind.
 * bind looks up the four views in order and fails with the resource name of the first view that is
 * absent.
 */
package app.binding;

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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for source_item: the root and the views its callers read, each found by the id of its name.
 */
public final class SourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final TextView folderPath;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton removeButton;

  public SourceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView folderName, @NonNull TextView folderPath, @NonNull ImageView icon, @NonNull MaterialButton removeButton) {
    this.rootView = rootView;
    this.folderName = folderName;
    this.folderPath = folderPath;
    this.icon = icon;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the layout's own root. With true, inflate would return
    // parent, and bind would search and cast the wrong tree.
    View root = inflater.inflate(R.layout.source_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error below names the view that caused the break.
    // Lookups start with folderName and stop at the first null.
    missingId: {
      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folderPath;
      TextView folderPath = ViewBindings.findChildViewById(rootView, id);
      if (folderPath == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.removeButton;
      // A MaterialButton is expected here. A view with this id but of another class fails at the
      // assignment with ClassCastException rather than through the missing-view path.
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new SourceItemBinding((LinearLayout) rootView, folderName, folderPath, icon, removeButton);
    }
    // Only reached after a break, so id holds the looked-up id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
