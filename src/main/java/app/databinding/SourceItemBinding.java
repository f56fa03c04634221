/*
 * Binds a layout whose only referenced view is its LinearLayout root; the layout resource is
 * source_item_data even though the class name omits the suffix.
 */
package app.databinding;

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
 * Binding for source_item_data: the root and the views its callers read, each found by the id of its name.
 */
public final class SourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public SourceItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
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
    // Reads R.layout.source_item_data. With attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.source_item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SourceItemBinding bind(@NonNull View rootView) {
    // No children are looked up, so the only possible failure is a ClassCastException for a root
    // that is not a LinearLayout.
    return new SourceItemBinding((LinearLayout) rootView);
  }
}
