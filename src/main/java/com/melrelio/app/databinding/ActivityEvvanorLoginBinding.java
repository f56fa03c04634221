/*
 * Holds typed references to four views of the inflated activity_evvanor_login layout, so callers
 * need no view lookups of their own. Both inflate overloads inflate the layout detached, add it to
 * parent only when asked, and pass the root to bind. bind resolves each required id below the root
 * and returns a binding only when every one is found; otherwise it throws and names the first id
 * that was not found.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrelio.app.R;

/**
 * Binding for activity_evvanor_login. Only the container and the bars are bound, so any other view
 * in the layout has to be found by other means.
 */
public final class ActivityEvvanorLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.appBar, so the field name and the id differ.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as a plain View, so whatever widget carries R.id.topBackground is accepted with no
   * type check.
   */
  @NonNull
  public final View topBackground;

  private ActivityEvvanorLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentContainer,
      @NonNull MaterialToolbar toolbar, @NonNull View topBackground) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvvanorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to build the root's layout parameters from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvvanorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than parent, which
    // bind needs. A true flag with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_evvanor_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvvanorLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      // The search covers the views below rootView. Lookups run in alphabetical order of id name
      // and stop at the first miss: if both toolbar and topBackground are absent, the message
      // names toolbar.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // If the inflated root is not a CoordinatorLayout, this cast throws ClassCastException even
      // when all four lookups succeeded.
      return new ActivityEvvanorLoginBinding((CoordinatorLayout) rootView, appBarLayout,
          contentContainer, toolbar, topBackground);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
