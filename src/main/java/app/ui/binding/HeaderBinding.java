/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child fields and getRoot
 * returns that text view. inflate builds the header layout and hands it to bind, which only checks
 * for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melrelio.app.R;

/**
 * Binding for header: the section heading of the discovery list; the adapter sets its top padding.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  public HeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // With no child lookups to touch rootView, this is the only place a null root is caught; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given root is not a TextView.
    return new HeaderBinding((TextView) rootView);
  }
}
