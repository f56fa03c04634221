/*
 * Binds the item_catalog_playback_source card layout, whose MaterialCardView root holds a progress
 * bar, an icon, a name and a specification text. bind resolves the children by id, reuses the root
 * as sourceCardRoot, and builds the instance only when all are present. inflate creates the card
 * and defers to bind.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

public final class ItemCatalogPlaybackSourceBinding implements ViewBinding {
  /**
   * Same instance as sourceCardRoot; both are taken from the cast root.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ProgressBar playingProgress;

  @NonNull
  public final MaterialCardView sourceCardRoot;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView sourceName;

  @NonNull
  public final TextView sourceSpecification;

  private ItemCatalogPlaybackSourceBinding(@NonNull MaterialCardView rootView,
      @NonNull ProgressBar playingProgress, @NonNull MaterialCardView sourceCardRoot,
      @NonNull ImageView sourceIcon, @NonNull TextView sourceName,
      @NonNull TextView sourceSpecification) {
    this.rootView = rootView;
    this.playingProgress = playingProgress;
    this.sourceCardRoot = sourceCardRoot;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
    this.sourceSpecification = sourceSpecification;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatalogPlaybackSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // returned card is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCatalogPlaybackSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false in the inflater so that the layout root, not parent, is returned
    // for bind. Attachment is done below.
    View root = inflater.inflate(R.layout.item_catalog_playback_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatalogPlaybackSourceBinding bind(@NonNull View rootView) {
    int id;
    // Order of steps: playingProgress, root cast, sourceIcon, sourceName, sourceSpecification. A
    // break from any check keeps the failed id for the message.
    missingId: {
      id = R.id.playingProgress;
      ProgressBar playingProgress = ViewBindings.findChildViewById(rootView, id);
      if (playingProgress == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing playingProgress is therefore reported as a
      // missing id, while a wrong root type throws ClassCastException before sourceIcon is
      // checked.
      MaterialCardView sourceCardRoot = (MaterialCardView) rootView;

      id = R.id.sourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.sourceName;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      id = R.id.sourceSpecification;
      TextView sourceSpecification = ViewBindings.findChildViewById(rootView, id);
      if (sourceSpecification == null) {
        break missingId;
      }

      return new ItemCatalogPlaybackSourceBinding((MaterialCardView) rootView, playingProgress,
          sourceCardRoot, sourceIcon, sourceName, sourceSpecification);
    }
    // Example: an absent sourceSpecification yields package:id/sourceSpecification in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
