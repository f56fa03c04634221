/*
 * Inflates the search_data layout and wraps its root, which must be a LinearLayout, in a binding
 * that holds only that root. Both inflate overloads end in bind, which does the cast.
 */
package databinding;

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
 * Binding for search_data: the root and the views its callers read, each found by the id of its name.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public SearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached and added to the parent by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // A root of any other view type makes this cast throw ClassCastException.
    return new SearchBinding((LinearLayout) rootView);
  }
}
