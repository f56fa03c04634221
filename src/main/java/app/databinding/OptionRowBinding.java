/*
 * Binds the option_row layout, resolving its three children by id in a fixed order and failing on
 * the first one that is absent. The inflate overloads produce the tree and then call bind.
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
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melrelio.app.R;

/**
 * Binding for option_row: one choice row with its icon, its title and the check that marks the
 * chosen option, each found by the id of its name.
 */
public final class OptionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialSwitch checkButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the three views and root directly; no id or type checks happen here.
   */
  public OptionRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialSwitch checkButton, @NonNull ImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only provides layout params at inflation. Attaching is a separate
    // addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionRowBinding bind(@NonNull View rootView) {
    int id;
    // id names the current lookup so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.checkButton;
      // The view under this id must be a MaterialSwitch or a subclass of it; any other type throws
      // ClassCastException at this assignment.
      MaterialSwitch checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All three views were found. A root that is not a LinearLayout makes this cast throw.
      return new OptionRowBinding((LinearLayout) rootView, checkButton, iconView, titleView);
    }
    // For example, a missing titleView leaves id as R.id.titleView, whose resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
