/*
 * Binds a favorite media-source card: a CardView root with one icon and one name label. inflate
 * creates the card and bind looks up the two children in order. bind returns the holder or throws
 * naming whichever id was missing first.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemFavoriteMediaSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sourceName;

  private ItemFavoriteMediaSourceBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView sourceName) {
    this.rootView = rootView;
    this.icon = icon;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the card as the inflate result. The separate addView does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_favorite_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteMediaSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Searched first, so a layout lacking both sourceIcon and sourceNameText reports only
      // sourceIcon.
      id = R.id.sourceIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sourceNameText;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      return new ItemFavoriteMediaSourceBinding((CardView) rootView, icon, sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
