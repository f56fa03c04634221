/*
 * Wraps the cloud storage file layout, whose LinearLayout root is the only view this binding
 * holds. inflate builds it and bind only casts the root, with no child lookups, so no missing-id
 * error can arise here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for cloud_storage_file: the root and the views its callers read, each found by the id of its name.
 */
public final class CloudStorageFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public CloudStorageFileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudStorageFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudStorageFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_storage_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudStorageFileBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a LinearLayout; any
    // LinearLayout is accepted whatever its children.
    return new CloudStorageFileBinding((LinearLayout) rootView);
  }
}
