/*
 * Ties the actor_item layout to a root LinearLayout, an inner container and a poster image.
 * inflate builds the tree and hands it to bind, which finds the two children by id and throws if
 * either is absent, so any binding it returns has both fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for actor_item: the root and the views its callers read, each found by the id of its name.
 */
public final class ActorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView poster;

  public ActorItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView poster) {
    this.rootView = rootView;
    this.container = container;
    this.poster = poster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches, so the root is added to the parent once, after inflation, and
   * only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorItemBinding bind(@NonNull View rootView) {
    // If poster is missing, id still holds R.id.poster at the break, so the error names poster; a
    // missing container stops the search before poster is tried.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      return new ActorItemBinding((LinearLayout) rootView, container, poster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
