/*
 * Gives typed access to the item_media_card layout. inflate builds the view tree and passes it to
 * bind, which looks up ten required children by id in a fixed order and stores them with the root.
 * Callers fill the card through the public fields. A layout missing any of the ten makes bind
 * throw with the first missing id's name.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for item_media_card: the root and the views its callers read, each found by the id of its name.
 */
public final class ItemMediaCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteIndicator;

  @NonNull
  public final ImageView posterImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeIndicator;

  @NonNull
  public final TextView yearText;

  /**
   * Arguments follow the field order, and bind passes them in exactly this sequence. Swapping two
   * same-typed TextViews here would still compile but would mis-wire the card.
   */
  public ItemMediaCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView favoriteIndicator, @NonNull ImageView posterImageView, @NonNull ProgressBar progressBar, @NonNull LinearLayout progressContainer, @NonNull LinearLayout ratingContainer, @NonNull TextView ratingText, @NonNull TextView summaryText, @NonNull TextView titleText, @NonNull TextView typeIndicator, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.favoriteIndicator = favoriteIndicator;
    this.posterImageView = posterImageView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.ratingContainer = ratingContainer;
    this.ratingText = ratingText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.typeIndicator = typeIndicator;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that parent still supplies the layout params, then it
    // is added by hand. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_media_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical field order and stop at the first miss. id is left holding that
    // id, which the code after the block reports.
    missingId: {
      id = R.id.favoriteIndicator;
      // findChildViewById searches the root's descendants, so these views may sit at any depth
      // below it.
      ImageView favoriteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIndicator == null) {
        break missingId;
      }

      id = R.id.posterImageView;
      ImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.typeIndicator;
      TextView typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMediaCardBinding((LinearLayout) rootView, favoriteIndicator, posterImageView, progressBar, progressContainer, ratingContainer, ratingText, summaryText, titleText, typeIndicator, yearText);
    }
    // A missing id ends bind with a NullPointerException naming its resource, rather than leaving
    // a null field to fail later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
