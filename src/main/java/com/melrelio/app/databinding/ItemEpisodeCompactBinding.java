/*
 * Binds a compact episode cell made of a FrameLayout root, an episode-number TextView and a
 * progress-dot view. The inflate methods feed the new tree into bind, which checks both ids in
 * order. bind then either returns the holder or throws naming the first missing id.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemEpisodeCompactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView episodeNumber;

  @NonNull
  public final View progressDot;

  private ItemEpisodeCompactBinding(@NonNull FrameLayout rootView,
      @NonNull TextView episodeNumber, @NonNull View progressDot) {
    this.rootView = rootView;
    this.episodeNumber = episodeNumber;
    this.progressDot = progressDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The cell is inflated unattached so that it, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_episode_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeCompactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.episodeNumber;
      TextView episodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumber == null) {
        break missingId;
      }

      // If episodeNumber was found but this lookup returns null, id holds R.id.progressDot and the
      // exception names it.
      id = R.id.progressDot;
      View progressDot = ViewBindings.findChildViewById(rootView, id);
      if (progressDot == null) {
        break missingId;
      }

      return new ItemEpisodeCompactBinding((FrameLayout) rootView, episodeNumber, progressDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
