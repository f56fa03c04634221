/*
 * Binds the fragment_home_swipe layout: a FrameLayout root whose one required child is a
 * HomeSourceSwipeLayout. inflate builds the tree and passes it to bind. bind finds that child by
 * id and builds the binding, or throws with the id's name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;
import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

/**
 * Binding for fragment_home_swipe: the home screen's source swipe layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeSourceSwipeLayout sourceSwipe;

  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull HomeSourceSwipeLayout sourceSwipe) {
    this.rootView = rootView;
    this.sourceSwipe = sourceSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent only for layout params. The root is added to parent just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports sourceSwipe as the missing view.
    missingId: {
      id = R.id.sourceSwipe;
      HomeSourceSwipeLayout sourceSwipe = ViewBindings.findChildViewById(rootView, id);
      if (sourceSwipe == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, sourceSwipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
