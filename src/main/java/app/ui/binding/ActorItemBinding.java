/*
 * Wraps one actor row: a LinearLayout holding the actor's name, role text and avatar image.
 * inflate builds the view from actor_item_bind and hands it to bind, which finds the three
 * children by id and throws an exception naming the first one it cannot find.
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
 * Binding for actor_item_bind: the root and the views its callers read, each found by the id of its name.
 */
public final class ActorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actorRole;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameView;

  public ActorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView actorRole, @NonNull ImageView avatar, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.actorRole = actorRole;
    this.avatar = avatar;
    this.nameView = nameView;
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

  @NonNull
  public static ActorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view the row itself; parent only supplies
    // layout params so the row's own size attributes resolve, and the row is added to parent only
    // when attachToParent asks for it.
    View root = inflater.inflate(R.layout.actor_item_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found; lookups
    // run role, avatar, then name, and only the first gap is reported.
    int id;
    missingId: {
      id = R.id.actorRole;
      TextView actorRole = ViewBindings.findChildViewById(rootView, id);
      if (actorRole == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new ActorItemBinding((LinearLayout) rootView, actorRole, avatar, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
