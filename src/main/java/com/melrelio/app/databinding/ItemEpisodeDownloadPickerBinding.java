/*
 * Holds typed references for an episode card in a download picker: fourteen child views plus the
 * MaterialCardView root, which is exposed a second time as rootCard. Both inflate overloads route
 * the inflated card into bind. bind searches the fourteen ids in a fixed order, casts the root
 * once the first lookup succeeds, and constructs the holder only when all are found. The first
 * null lookup ends the search and throws with that id's resource name.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.melrelio.app.R;

public final class ItemEpisodeDownloadPickerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView downloadAction;

  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView overlayIcon;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final FrameLayout selectionLayout;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView overlayProgress;

  @NonNull
  public final TextView selectionCheck;

  @NonNull
  public final TextView selectionLabel;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView watchedBadge;

  @NonNull
  public final View overlay;

  @NonNull
  public final View selectionBackground;

  private ItemEpisodeDownloadPickerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView downloadAction, @NonNull MaterialCardView rootCard,
      @NonNull ImageView overlayIcon, @NonNull ShapeableImageView poster,
      @NonNull FrameLayout selectionLayout, @NonNull FrameLayout thumbnailLayout,
      @NonNull TextView overlayProgress, @NonNull TextView selectionCheck,
      @NonNull TextView selectionLabel, @NonNull TextView status, @NonNull TextView tag,
      @NonNull TextView title, @NonNull TextView watchedBadge, @NonNull View overlay,
      @NonNull View selectionBackground) {
    this.rootView = rootView;
    this.downloadAction = downloadAction;
    this.rootCard = rootCard;
    this.overlayIcon = overlayIcon;
    this.poster = poster;
    this.selectionLayout = selectionLayout;
    this.thumbnailLayout = thumbnailLayout;
    this.overlayProgress = overlayProgress;
    this.selectionCheck = selectionCheck;
    this.selectionLabel = selectionLabel;
    this.status = status;
    this.tag = tag;
    this.title = title;
    this.watchedBadge = watchedBadge;
    this.overlay = overlay;
    this.selectionBackground = selectionBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeDownloadPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeDownloadPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card itself is returned; attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_episode_download_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeDownloadPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if text_episode_download_status is absent, the eight lookups before it succeed and
    // id stays at that status id. The remaining five ids are never searched.
    missingId: {
      id = R.id.btn_episode_download_action;
      ImageView downloadAction = ViewBindings.findChildViewById(rootView, id);
      if (downloadAction == null) {
        break missingId;
      }

      // This cast runs after the first lookup. A non-card root that also lacks
      // btn_episode_download_action therefore reports the missing view rather than
      // ClassCastException. With the button present, a wrong root type fails here before any
      // further lookup.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = R.id.image_episode_download_overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.image_episode_download_poster;
      ShapeableImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.layout_episode_download_selection;
      FrameLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.layout_episode_download_thumbnail;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.text_episode_download_overlay_progress;
      TextView overlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (overlayProgress == null) {
        break missingId;
      }

      id = R.id.text_episode_download_selection_check;
      TextView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      id = R.id.text_episode_download_selection_label;
      TextView selectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectionLabel == null) {
        break missingId;
      }

      id = R.id.text_episode_download_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text_episode_download_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.text_episode_download_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_episode_download_watched_badge;
      TextView watchedBadge = ViewBindings.findChildViewById(rootView, id);
      if (watchedBadge == null) {
        break missingId;
      }

      id = R.id.view_episode_download_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.view_episode_download_selection_bg;
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }

      // Casting rootView again cannot fail here, because rootCard already succeeded on the same
      // object. Arguments must follow the constructor's order: swapping two TextViews such as tag
      // and title would compile and bind the wrong views.
      return new ItemEpisodeDownloadPickerBinding((MaterialCardView) rootView, downloadAction,
          rootCard, overlayIcon, poster, selectionLayout, thumbnailLayout, overlayProgress,
          selectionCheck, selectionLabel, status, tag, title, watchedBadge, overlay,
          selectionBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
