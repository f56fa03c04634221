/*
 * Holds fourteen views of an episode card plus a MaterialCardView root, all passed in ready-made
 * through the constructor. It has no inflate or bind, so whoever constructs it decides which view
 * fills each field. getRoot returns the root unchanged. Nothing checks the arguments at run time,
 * because @NonNull only informs tools and a null argument is stored as is.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the card form of episode_item: the root card and the views the episode adapter finds in it by id.
 */
public final class EpisodeItemBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView downloadedIcon;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final FrameLayout placeholder;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView selectedLabel;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView episodeLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView watchedBadge;

  /**
   * Typed as plain View, like backgroundView, so any view class fits here; callers cast to reach a
   * narrower API.
   */
  @NonNull
  public final View actions;

  @NonNull
  public final View backgroundView;

  /**
   * Arguments map to fields by position. Eight of them are TextViews, so swapping two of those
   * still compiles and quietly puts the wrong view in a field.
   */
  public EpisodeItemBinding2(@NonNull MaterialCardView rootView, @NonNull ImageView playIcon, @NonNull MaterialCardView card, @NonNull ImageView downloadedIcon, @NonNull ShapeableImageView poster, @NonNull FrameLayout placeholder, @NonNull TextView progressText, @NonNull TextView selectedLabel, @NonNull TextView statusBadge, @NonNull TextView statusLabel, @NonNull TextView episodeLabel, @NonNull TextView titleText, @NonNull TextView watchedBadge, @NonNull View actions, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.card = card;
    this.downloadedIcon = downloadedIcon;
    this.poster = poster;
    this.placeholder = placeholder;
    this.progressText = progressText;
    this.selectedLabel = selectedLabel;
    this.statusBadge = statusBadge;
    this.statusLabel = statusLabel;
    this.episodeLabel = episodeLabel;
    this.titleText = titleText;
    this.watchedBadge = watchedBadge;
    this.actions = actions;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
