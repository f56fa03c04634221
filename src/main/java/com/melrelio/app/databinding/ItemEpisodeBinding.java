/*
 * Binds an episode list row: a LinearLayout root holding five text and image views and a
 * ProgressBar. Each inflate overload ends in bind, which looks the six children up by id one after
 * another. bind returns a populated holder, or throws when a lookup comes back null, naming the
 * resource that was missing. Fields are final and set once in the private constructor.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melrelio.app.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView episodeNumber;

  @NonNull
  public final TextView overview;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progressBar;

  private ItemEpisodeBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull TextView episodeNumber, @NonNull TextView overview,
      @NonNull ShapeableImageView poster, @NonNull TextView title,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.duration = duration;
    this.episodeNumber = episodeNumber;
    this.overview = overview;
    this.poster = poster;
    this.title = title;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater returns the row itself. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.durationText;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.episodeNumberText;
      TextView episodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumber == null) {
        break missingId;
      }

      id = R.id.episodeOverviewText;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.episodePosterImage;
      ShapeableImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.episodeTitleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // progressBar is searched last. Example: with every other child present and progressBar
      // absent, five lookups succeed, id ends at R.id.progressBar, and the message names that id.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemEpisodeBinding((LinearLayout) rootView, duration, episodeNumber, overview,
          poster, title, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
