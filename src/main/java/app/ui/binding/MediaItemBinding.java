/*
 * Groups a ConstraintLayout root with ten child views of one media item, covering poster,
 * progress, rating, badge and text. There is no inflate or bind, so nothing here checks that the
 * views exist or belong to one tree; getRoot returns whatever root was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView poster;

  /**
   * Typed as a plain View, so any view kind can serve as the fill.
   */
  @NonNull
  public final View progressFill;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final MediaCategoryBadgeView typeBadge;

  @NonNull
  public final TextView year;

  public MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favoriteIcon, @NonNull ImageView poster, @NonNull View progressFill, @NonNull FrameLayout progressContainer, @NonNull LinearLayout ratingContainer, @NonNull TextView ratingText, @NonNull TextView secondaryLabel, @NonNull TextView title, @NonNull MediaCategoryBadgeView typeBadge, @NonNull TextView year) {
    this.rootView = rootView;
    this.favoriteIcon = favoriteIcon;
    this.poster = poster;
    this.progressFill = progressFill;
    this.progressContainer = progressContainer;
    this.ratingContainer = ratingContainer;
    this.ratingText = ratingText;
    this.secondaryLabel = secondaryLabel;
    this.title = title;
    this.typeBadge = typeBadge;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
