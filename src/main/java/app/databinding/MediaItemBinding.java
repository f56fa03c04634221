/*
 * Gives typed access to the media_item layout: a LinearLayout root plus three image views and
 * three text views. The inflate overloads create the tree and delegate to bind, which resolves
 * badge, label, meta, poster, posterImage and title in that order and gives up at the first id it
 * cannot find. Callers get either a fully populated binding or an exception, never a partial one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for media_item: the root and the views its callers read, each found by the id of its name.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument to its field unchecked, so views passed here bypass the id checks that
   * bind performs.
   */
  public MediaItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge, @NonNull TextView label, @NonNull TextView meta, @NonNull ImageView poster, @NonNull ImageView posterImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.label = label;
    this.meta = meta;
    this.poster = poster;
    this.posterImage = posterImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, a non-null parent still shapes the root's layout params without
   * adding it. With true, the explicit addView needs a non-null parent.
   */
  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved, so the message after the labeled block reports the right
    // one.
    int id;
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only runs after every lookup returned a view. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new MediaItemBinding((LinearLayout) rootView, badge, label, meta, poster, posterImage, title);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing meta
    // view is reported by the name of R.id.meta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
