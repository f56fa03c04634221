/*
 * Carries a CardView root and five child views: a LinearLayout, an ImageView and three TextViews.
 * It neither inflates nor looks anything up; getRoot returns the root given to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class FeaturedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout featuredCopy;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView featuredMetadata;

  @NonNull
  public final TextView title;

  /**
   * subtitle, featuredMetadata and title are all TextViews, so only their position tells them
   * apart; swapping two compiles without error.
   */
  public FeaturedBinding(@NonNull CardView rootView, @NonNull LinearLayout featuredCopy, @NonNull TextView subtitle, @NonNull ImageView image, @NonNull TextView featuredMetadata, @NonNull TextView title) {
    this.rootView = rootView;
    this.featuredCopy = featuredCopy;
    this.subtitle = subtitle;
    this.image = image;
    this.featuredMetadata = featuredMetadata;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
