/*
 * Binds the item_changelog layout, a LinearLayout holding one text view, so each changelog row
 * exposes tvChangelogItem directly. inflate creates the row, and bind checks that the text view
 * exists.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemChangelogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChangelogItem;

  private ItemChangelogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChangelogItem) {
    this.rootView = rootView;
    this.tvChangelogItem = tvChangelogItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its LayoutParams, then added manually only when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangelogBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the throw can report is tv_changelog_item.
    missingId: {
      id = R.id.tv_changelog_item;
      TextView tvChangelogItem = ViewBindings.findChildViewById(rootView, id);
      if (tvChangelogItem == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing text view is reported before a wrong root
      // type.
      return new ItemChangelogBinding((LinearLayout) rootView, tvChangelogItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
