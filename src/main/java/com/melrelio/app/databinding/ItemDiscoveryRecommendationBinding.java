/*
 * Binds a recommendation card. Its MaterialCardView root holds a FrameLayout for artwork, an
 * ImageView, and six text labels for title, description, metadata, heat, today and type. Both
 * inflate methods end in bind. bind walks the eight child ids in a fixed order, stops at the first
 * absent one and throws with its resource name. The resulting object only holds references into
 * that one view tree, which getRoot returns again.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

public final class ItemDiscoveryRecommendationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout artwork;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heat;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView metadata;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView type;

  private ItemDiscoveryRecommendationBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout artwork, @NonNull TextView description, @NonNull TextView heat,
      @NonNull ImageView image, @NonNull TextView metadata, @NonNull TextView title,
      @NonNull TextView today, @NonNull TextView type) {
    this.rootView = rootView;
    this.artwork = artwork;
    this.description = description;
    this.heat = heat;
    this.image = image;
    this.metadata = metadata;
    this.title = title;
    this.today = today;
    this.type = type;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is not forwarded to the inflater, the call returns the card rather
    // than the parent. A null parent still works here, but only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_discovery_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryRecommendationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Eight lookups follow in this order, and each sets id first. Suppose artwork and
      // description are found but heat is not: the message then names recommendationHeat, and the
      // last five lookups never run.
      id = R.id.recommendationArtwork;
      FrameLayout artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.recommendationDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.recommendationHeat;
      TextView heat = ViewBindings.findChildViewById(rootView, id);
      if (heat == null) {
        break missingId;
      }

      id = R.id.recommendationImage;
      // Every lookup starts from the root, so each view is found at any depth below it, however
      // the artwork and the image are nested.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recommendationMetadata;
      TextView metadata = ViewBindings.findChildViewById(rootView, id);
      if (metadata == null) {
        break missingId;
      }

      id = R.id.recommendationTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recommendationToday;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.recommendationType;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or the cast throws ClassCastException.
      return new ItemDiscoveryRecommendationBinding((MaterialCardView) rootView, artwork,
          description, heat, image, metadata, title, today, type);
    }
    // The exception message carries the resource name of whichever lookup left the block, which
    // helps trace a layout that lacks one of the eight ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
