/*
 * Wraps the media_card layout so callers reach its LinearLayout root and six child views through
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and hand it
 * to bind, which looks up each child by id in a fixed order and stops at the first one that is
 * absent. After construction the object only holds references to views that live in the tree it
 * was built from.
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
import com.melrelio.app.R;

/**
 * Binding for media_card: the root and the views its callers read, each found by the id of its name.
 */
public final class MediaCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaTypeBadge;

  @NonNull
  public final ImageView posterImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressPercentText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the given views as they are, with no lookups or null checks, so only bind ties each
   * field to the layout's ids.
   */
  public MediaCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView mediaTypeBadge, @NonNull ImageView posterImageView, @NonNull ProgressBar progressBar, @NonNull TextView progressPercentText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mediaTypeBadge = mediaTypeBadge;
    this.posterImageView = posterImageView;
    this.progressBar = progressBar;
    this.progressPercentText = progressPercentText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static MediaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params for the root, and attaching
   * is always left false there. Attaching is then done by addView when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static MediaCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.mediaTypeBadge;
      ImageView mediaTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeBadge == null) {
        break missingId;
      }

      id = R.id.posterImageView;
      ImageView posterImageView = ViewBindings.findChildViewById(rootView, id);
      if (posterImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressPercentText;
      TextView progressPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the given root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new MediaCardBinding((LinearLayout) rootView, mediaTypeBadge, posterImageView, progressBar, progressPercentText, subtitleText, titleText);
    }
    // Example: if posterImageView is absent, id still equals R.id.posterImageView, and its full
    // resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
