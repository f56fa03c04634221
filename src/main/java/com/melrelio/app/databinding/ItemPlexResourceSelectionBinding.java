/*
 * Binds the item_plex_resource_selection layout, whose root is a MaterialCardView holding a check
 * box and name and details texts. Unlike the other bindings here, the card is exposed twice,
 * through getRoot and as cardView. bind casts the root before any child lookup, then checks the
 * check box, details and name in that order and throws naming the first one missing.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.melrelio.app.R;

public final class ItemPlexResourceSelectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView; there is no separate card view inside the root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView nameText;

  private ItemPlexResourceSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView detailsText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.detailsText = detailsText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexResourceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexResourceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_resource_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexResourceSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      // Casting up front means a root that is not a MaterialCardView throws ClassCastException at
      // once, before any missing child could be reported.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.checkResource;
      // MaterialCheckBox is stricter than CheckBox, so a plain CheckBox with this ID fails the
      // cast instead of taking the break.
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvResourceDetails;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.tvResourceName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The second cast repeats the first on the same view and cannot fail once cardView was
      // assigned.
      return new ItemPlexResourceSelectionBinding((MaterialCardView) rootView, cardView, checkBox,
          detailsText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
