/*
 * Wraps an inflated home_header layout as a ViewBinding whose only member is its ConstraintLayout
 * root; both inflate overloads end in bind, which reads no child views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melrelio.app.R;

/**
 * Binding for home_header, the home screen's header included in home as {@code header}.
 */
public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HomeHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent;
    // addView then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is turned away here with the argument's
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HomeHeaderBinding((ConstraintLayout) rootView);
  }
}
