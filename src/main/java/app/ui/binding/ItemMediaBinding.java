/*
 * Wraps an inflated item_media layout as a ViewBinding holding its LinearLayout root and six child
 * views: three images and three text views. Inflation goes through bind, which must find every
 * view below the root before it builds the binding. Otherwise it throws a NullPointerException
 * carrying the resource name of the id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for item_media: the root and the views its callers read, each found by the id of its name.
 */
public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaCategoryBadge;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the views in field order and keeps them as given; bind is the path that guarantees none
   * is null.
   */
  public ItemMediaBinding(@NonNull LinearLayout rootView, @NonNull ImageView mediaCategoryBadge, @NonNull ImageView posterImage, @NonNull ImageView ratingIcon, @NonNull TextView ratingText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mediaCategoryBadge = mediaCategoryBadge;
    this.posterImage = posterImage;
    this.ratingIcon = ratingIcon;
    this.ratingText = ratingText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent but not attached, so it carries parent's layout
    // parameters; addView attaches it only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; if ratingIcon is absent, ratingText,
    // subtitleText and titleText are skipped and id still holds ratingIcon's id.
    missingId: {
      id = R.id.mediaCategoryBadge;
      // A view found under this id but of another type makes the assignment throw
      // ClassCastException instead of breaking out.
      ImageView mediaCategoryBadge = ViewBindings.findChildViewById(rootView, id);
      if (mediaCategoryBadge == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.ratingIcon;
      ImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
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

      return new ItemMediaBinding((LinearLayout) rootView, mediaCategoryBadge, posterImage, ratingIcon, ratingText, subtitleText, titleText);
    }
    // getResourceName turns the numeric id held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
