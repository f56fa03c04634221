/*
 * Wraps an inflated media_source_manage layout as a ViewBinding with a CoordinatorLayout root, an
 * AppBarLayout, a ComposeView and a LinearLayout. bind looks the three children up below the root
 * in that order and builds the binding only when all are present. The first miss throws a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;

/**
 * Binding for media_source_manage: the root and the views its callers read, each found by the id of its name.
 */
public final class MediaSourceManageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout topBackground;

  public MediaSourceManageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ComposeView composeView, @NonNull LinearLayout topBackground) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeView = composeView;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSourceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSourceManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent for layout parameters only; addView attaches the root when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.media_source_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSourceManageBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id is reported: if appBar is absent, composeView and topBackground
    // are never searched.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.composeView;
      // The ComposeView is bound like any other view; its content is not set here.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.topBackground;
      LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new MediaSourceManageBinding((CoordinatorLayout) rootView, appBar, composeView, topBackground);
    }
    // The id left from the failed step becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
