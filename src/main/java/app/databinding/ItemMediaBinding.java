/*
 * Carries the views of a media card whose root is a ConstraintLayout. These are the poster image,
 * title, year and info text, a rating group, a favorite indicator, a type badge, and a progress
 * part made of a container and a fill view. The caller supplies all eleven references, and the
 * class only stores them and returns the root.
 */
package app.databinding;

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
public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteIndicator;

  @NonNull
  public final ImageView poster;

  /**
   * Typed as plain View, so callers get only View methods on it, such as visibility or layout
   * params, without a cast.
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
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MediaCategoryBadgeView typeBadge;

  @NonNull
  public final TextView yearText;

  public ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favoriteIndicator, @NonNull ImageView poster, @NonNull View progressFill, @NonNull FrameLayout progressContainer, @NonNull LinearLayout ratingContainer, @NonNull TextView ratingText, @NonNull TextView infoText, @NonNull TextView titleText, @NonNull MediaCategoryBadgeView typeBadge, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.favoriteIndicator = favoriteIndicator;
    this.poster = poster;
    this.progressFill = progressFill;
    this.progressContainer = progressContainer;
    this.ratingContainer = ratingContainer;
    this.ratingText = ratingText;
    this.infoText = infoText;
    this.titleText = titleText;
    this.typeBadge = typeBadge;
    this.yearText = yearText;
  }

  /**
   * Overrides with a ConstraintLayout return type, so callers can use constraint-specific calls on
   * the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
