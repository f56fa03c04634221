/*
 * Implements ViewBinding for a media card on a ConstraintLayout root, holding ten child views that
 * the caller passes in, one of them a MediaCategoryBadgeView. Nothing here inflates a layout or
 * looks up a view. The constructor stores each view, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.melrelio.app.ui.common.MediaCategoryBadgeView;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class MediaCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView poster;

  /**
   * progressFill and progressTrack are plain Views rather than a ProgressBar, so they carry no
   * progress value. Whatever shows progress with them works through ordinary View properties.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final View progressTrack;

  @NonNull
  public final LinearLayout view5;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MediaCategoryBadgeView typeBadge;

  @NonNull
  public final TextView year;

  public MediaCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favoriteIcon, @NonNull ImageView poster, @NonNull View progressFill, @NonNull View progressTrack, @NonNull LinearLayout view5, @NonNull TextView ratingText, @NonNull TextView extraView, @NonNull TextView title, @NonNull MediaCategoryBadgeView typeBadge, @NonNull TextView year) {
    this.rootView = rootView;
    this.favoriteIcon = favoriteIcon;
    this.poster = poster;
    this.progressFill = progressFill;
    this.progressTrack = progressTrack;
    this.view5 = view5;
    this.ratingText = ratingText;
    this.extraView = extraView;
    this.title = title;
    this.typeBadge = typeBadge;
    this.year = year;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
