/*
 * Wraps an inflated resource_item layout as a ViewBinding with a LinearLayout root, a
 * MaterialCardView, a MaterialCheckBox and two text views. Both inflate overloads reach bind,
 * which finds the four children under the root in order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.melrelio.app.R;

/**
 * Binding for resource_item: the root and the views its callers read, each found by the id of its name.
 */
public final class ResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ResourceItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull MaterialCheckBox checkBox, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.checkBox = checkBox;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root takes layout parameters from parent but is not attached by the inflater; addView
    // does that only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first miss; with checkBox absent, subtitle and title are
    // skipped and the message names checkBox.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // A view under this id of another type throws ClassCastException on assignment rather than
      // counting as missing.
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views were found to get here; a root that is not a LinearLayout fails the cast.
      return new ResourceItemBinding((LinearLayout) rootView, card, checkBox, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
