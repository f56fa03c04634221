/*
 * Binds the item_add_media_source card layout: a MaterialCardView root holding an icon and a name.
 * bind takes the card itself as cardRoot, then finds ivIcon and tvName beneath it. The inflate
 * overloads create the card and hand it to bind.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

public final class ItemAddMediaSourceBinding implements ViewBinding {
  /**
   * Same object as cardRoot; both come from a single cast of the root view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemAddMediaSourceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardRoot, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams. Attaching is a separate addView call that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_add_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMediaSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root, which the child lookup never matches, so it is obtained by cast
      // before any lookup. A root that is not a MaterialCardView throws ClassCastException ahead
      // of any missing-id error.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAddMediaSourceBinding((MaterialCardView) rootView, cardRoot, ivIcon, tvName);
    }
    // Only ivIcon or tvName can reach here, for example package:id/tvName when the label is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
