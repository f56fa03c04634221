/*
 * Binds the item_my_media_card layout, exposing an icon and a title text as typed fields next to
 * the LinearLayout root. Each inflate overload feeds the new view tree to bind, which needs both
 * children and reports the first one it lacks by resource name.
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

public final class ItemMyMediaCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  /**
   * Private, so instances come only from bind.
   */
  private ItemMyMediaCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardIcon,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMediaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_media_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMediaCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      id = R.id.myMediaCardIcon;
      // The lookup searches below rootView, so the root itself cannot satisfy this ID; the icon
      // must be a descendant.
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.myMediaCardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ItemMyMediaCardBinding((LinearLayout) rootView, cardIcon, cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
