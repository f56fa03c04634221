/*
 * Binds the item_plex_continue_watching_card layout, exposing a backdrop image, title and overview
 * texts, and a progress area made of a container, a bar view and a text. bind resolves the six
 * children in a fixed order and returns a binding only when all are present. Otherwise it throws,
 * naming the first one missing.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemPlexContinueWatchingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backdropImage;

  @NonNull
  public final TextView overviewText;

  /**
   * Declared as plain View, so any view type carrying the progressBar ID satisfies the lookup;
   * code that needs a specific widget must cast it itself.
   */
  @NonNull
  public final View progressBar;

  /**
   * progressContainer and progressBar are each looked up from the root, so bind succeeds however
   * they are nested relative to each other.
   */
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  private ItemPlexContinueWatchingCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backdropImage, @NonNull TextView overviewText,
      @NonNull View progressBar, @NonNull FrameLayout progressContainer,
      @NonNull TextView progressText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backdropImage = backdropImage;
    this.overviewText = overviewText;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexContinueWatchingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexContinueWatchingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_continue_watching_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexContinueWatchingCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      id = R.id.backdropImageView;
      ImageView backdropImage = ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.overviewText;
      TextView overviewText = ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      // progressBar, progressText and titleText are unprefixed IDs. The media card binding looks
      // up titleText too, since equal names share one resource integer.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all six lookups, so a wrongly typed root surfaces as
      // ClassCastException only once every child exists.
      return new ItemPlexContinueWatchingCardBinding((LinearLayout) rootView, backdropImage,
          overviewText, progressBar, progressContainer, progressText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
