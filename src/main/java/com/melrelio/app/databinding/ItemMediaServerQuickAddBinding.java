/*
 * Resolves the children of item_media_server_quick_add into typed fields, giving callers the add
 * row container, its icon, the divider and the name text. inflate builds the view tree and hands
 * it to bind. bind checks the four IDs in a fixed order and throws naming the first absent one, so
 * it never returns a partly filled binding.
 */
package com.melrelio.app.databinding;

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

import com.melrelio.app.R;

public final class ItemMediaServerQuickAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  private ItemMediaServerQuickAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addRow, @NonNull ImageView icon, @NonNull View divider,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.addRow = addRow;
    this.icon = icon;
    this.divider = divider;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaServerQuickAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive the root's layout params from; callers
    // who need the layout's own width and height should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaServerQuickAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_server_quick_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaServerQuickAddBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      id = R.id.addRow;
      // findChildViewById returns its generic type unchecked, so a view with this ID that is not a
      // LinearLayout fails here with ClassCastException instead of taking the break.
      LinearLayout addRow = ViewBindings.findChildViewById(rootView, id);
      if (addRow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The manage row binding looks up this same rowDivider resource, because the same ID name in
      // different layouts yields the same integer.
      id = R.id.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMediaServerQuickAddBinding((LinearLayout) rootView, addRow, icon, divider,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
