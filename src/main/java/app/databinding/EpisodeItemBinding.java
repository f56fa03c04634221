/*
 * Connects the episode_item layout to nine typed child views and its LinearLayout root. The
 * one-argument inflate delegates to the three-argument one. That one inflates the layout detached,
 * adds the root to the parent if asked, then calls bind. bind resolves each child by id in a fixed
 * order and builds the holder only when all nine are present, so a returned binding never has a
 * null field.
 */
package app.databinding;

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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for episode_item: the root and the views its callers read, each found by the id of its name.
 */
public final class EpisodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentChip;

  @NonNull
  public final TextView duration;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final TextView overview;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView watchedIcon;

  public EpisodeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView currentChip, @NonNull TextView duration, @NonNull MaterialButton moreButton, @NonNull TextView overview, @NonNull ImageView poster, @NonNull ProgressBar progressBar, @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView watchedIcon) {
    this.rootView = rootView;
    this.currentChip = currentChip;
    this.duration = duration;
    this.moreButton = moreButton;
    this.overview = overview;
    this.poster = poster;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
    this.watchedIcon = watchedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here even when the caller wants it. When LayoutInflater attaches, it returns
    // the parent rather than the new root, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the view that
    // failed. Checks stop at the first gap, so a layout missing both poster and title reports only
    // poster.
    missingId: {
      id = R.id.currentChip;
      TextView currentChip = ViewBindings.findChildViewById(rootView, id);
      if (currentChip == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.moreButton;
      MaterialButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watchedIcon;
      ImageView watchedIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchedIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new EpisodeItemBinding((LinearLayout) rootView, currentChip, duration, moreButton, overview, poster, progressBar, subtitle, title, watchedIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
