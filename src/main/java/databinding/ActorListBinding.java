/*
 * Binds actor_list, whose LinearLayout root holds the RecyclerView of actors. inflate creates the
 * view tree, and bind checks that the list is present before building the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for actor_list: the root and the views its callers read, each found by the id of its name.
 */
public final class ActorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actorList;

  public ActorListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView actorList) {
    this.rootView = rootView;
    this.actorList = actorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so bind gets the inflated LinearLayout itself. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.actor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorListBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has one exit: a missing actorList breaks out, and the
    // throw names it.
    missingId: {
      id = R.id.actorList;
      RecyclerView actorList = ViewBindings.findChildViewById(rootView, id);
      if (actorList == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new ActorListBinding((LinearLayout) rootView, actorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
