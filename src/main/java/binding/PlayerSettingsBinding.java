/*
 * Wraps the player_settings layout, whose root is a LinearLayout. Unlike the other bindings it
 * exposes no child views, so bind only casts the root and callers reach the layout through
 * getRoot.
 */
package binding;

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
 * Binding for player_settings: the root and the views its callers read, each found by the id of its name.
 */
public final class PlayerSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public PlayerSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that parent still supplies the layout params, then it
    // is added by hand. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.player_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsBinding bind(@NonNull View rootView) {
    // A root of any other view type throws ClassCastException.
    return new PlayerSettingsBinding((LinearLayout) rootView);
  }
}
