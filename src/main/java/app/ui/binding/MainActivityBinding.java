/*
 * Wraps an inflated main_activity layout as a ViewBinding holding a FrameLayout root, a
 * HomeTabBackdropLayout, a ConstraintLayout and a HomeTabBar. bind must find all three children
 * below the root, in that order, before building the binding. The first one missing ends the
 * search with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;
import com.melrelio.app.ui.home.HomeTabBackdropLayout;
import com.melrelio.app.ui.home.HomeTabBar;

/**
 * Binding for main_activity: the tab backdrop, the content layout that holds the tab fragments, and the tab bar.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeTabBackdropLayout backdrop;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final HomeTabBar homeTabBar;

  public MainActivityBinding(@NonNull FrameLayout rootView, @NonNull HomeTabBackdropLayout backdrop, @NonNull ConstraintLayout contentLayout, @NonNull HomeTabBar homeTabBar) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.contentLayout = contentLayout;
    this.homeTabBar = homeTabBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root gets layout parameters from parent without being attached; addView attaches it only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out early: without contentLayout, homeTabBar is never looked up and the
    // message names contentLayout.
    missingId: {
      id = R.id.backdrop;
      // The lookup is generic, so a view under this id that is not a HomeTabBackdropLayout throws
      // ClassCastException here rather than breaking out.
      HomeTabBackdropLayout backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.homeTabBar;
      HomeTabBar homeTabBar = ViewBindings.findChildViewById(rootView, id);
      if (homeTabBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new MainActivityBinding((FrameLayout) rootView, backdrop, contentLayout, homeTabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
