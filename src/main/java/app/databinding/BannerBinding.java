/*
 * Ties the banner layout to typed fields for a featured pager with its dots, a recommendation card
 * (image, title, type, description, metadata, heat and today text), and a footer with progress,
 * error and retry views. inflate creates the tree and passes it to bind, which looks up all
 * thirteen children by id. bind returns a binding only when every child is found, otherwise it
 * throws naming the first absent id, and it casts the root to LinearLayout.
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
import androidx.viewpager2.widget.ViewPager2;
import com.melrelio.app.R;

/**
 * Binding for banner: the root and the views its callers read, each found by the id of its name.
 */
public final class BannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout featuredDots;

  @NonNull
  public final ViewPager2 featuredPager;

  /**
   * footerError is typed as plain View, so a view of any class under that id matches and callers
   * get only View methods; footerRetry is the same.
   */
  @NonNull
  public final View footerError;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final View footerRetry;

  @NonNull
  public final TextView recommendationDescription;

  @NonNull
  public final TextView recommendationHeat;

  @NonNull
  public final ImageView recommendationImage;

  @NonNull
  public final TextView recommendationMetadata;

  @NonNull
  public final TextView recommendationTitle;

  @NonNull
  public final TextView recommendationToday;

  @NonNull
  public final TextView recommendationType;

  /**
   * rootLayout is a descendant found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  public BannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout featuredDots, @NonNull ViewPager2 featuredPager, @NonNull View footerError, @NonNull ProgressBar footerProgress, @NonNull View footerRetry, @NonNull TextView recommendationDescription, @NonNull TextView recommendationHeat, @NonNull ImageView recommendationImage, @NonNull TextView recommendationMetadata, @NonNull TextView recommendationTitle, @NonNull TextView recommendationToday, @NonNull TextView recommendationType, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.featuredDots = featuredDots;
    this.featuredPager = featuredPager;
    this.footerError = footerError;
    this.footerProgress = footerProgress;
    this.footerRetry = footerRetry;
    this.recommendationDescription = recommendationDescription;
    this.recommendationHeat = recommendationHeat;
    this.recommendationImage = recommendationImage;
    this.recommendationMetadata = recommendationMetadata;
    this.recommendationTitle = recommendationTitle;
    this.recommendationToday = recommendationToday;
    this.recommendationType = recommendationType;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; the root is added by hand below, only when attachToParent
    // is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    // The lookups run in the order below and id is set before each, so the first missing view is
    // the one reported; a layout lacking both footerRetry and rootLayout fails naming footerRetry.
    int id;
    missingId: {
      id = R.id.featuredDots;
      // findChildViewById returns null when no descendant of the root carries the id; a view of
      // the wrong type under the id throws ClassCastException at the assignment instead.
      LinearLayout featuredDots = ViewBindings.findChildViewById(rootView, id);
      if (featuredDots == null) {
        break missingId;
      }

      id = R.id.featuredPager;
      ViewPager2 featuredPager = ViewBindings.findChildViewById(rootView, id);
      if (featuredPager == null) {
        break missingId;
      }

      id = R.id.footerError;
      View footerError = ViewBindings.findChildViewById(rootView, id);
      if (footerError == null) {
        break missingId;
      }

      id = R.id.footerProgress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.footerRetry;
      View footerRetry = ViewBindings.findChildViewById(rootView, id);
      if (footerRetry == null) {
        break missingId;
      }

      id = R.id.recommendationDescription;
      TextView recommendationDescription = ViewBindings.findChildViewById(rootView, id);
      if (recommendationDescription == null) {
        break missingId;
      }

      id = R.id.recommendationHeat;
      TextView recommendationHeat = ViewBindings.findChildViewById(rootView, id);
      if (recommendationHeat == null) {
        break missingId;
      }

      id = R.id.recommendationImage;
      ImageView recommendationImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendationImage == null) {
        break missingId;
      }

      id = R.id.recommendationMetadata;
      TextView recommendationMetadata = ViewBindings.findChildViewById(rootView, id);
      if (recommendationMetadata == null) {
        break missingId;
      }

      id = R.id.recommendationTitle;
      TextView recommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTitle == null) {
        break missingId;
      }

      id = R.id.recommendationToday;
      TextView recommendationToday = ViewBindings.findChildViewById(rootView, id);
      if (recommendationToday == null) {
        break missingId;
      }

      id = R.id.recommendationType;
      TextView recommendationType = ViewBindings.findChildViewById(rootView, id);
      if (recommendationType == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, so no field of the binding is null.
      return new BannerBinding((LinearLayout) rootView, featuredDots, featuredPager, footerError, footerProgress, footerRetry, recommendationDescription, recommendationHeat, recommendationImage, recommendationMetadata, recommendationTitle, recommendationToday, recommendationType, rootLayout);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/footerRetry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of bind and inflate need no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
