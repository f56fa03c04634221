/*
 * Gives typed access to the four views of the activity_yun115_login layout: appBar,
 * contentContainer, toolbar and topBackground. The inflate overloads produce the root view and
 * pass it to bind, which resolves each child by id and either returns a complete binding or throws
 * a NullPointerException carrying the name of the first id it could not find.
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

public final class ActivityYun115LoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View topBackground;

  /**
   * Reached only from bind, after all four views have been checked for null.
   */
  private ActivityYun115LoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout contentContainer,
      @NonNull MaterialToolbar toolbar, @NonNull View topBackground) {
    this.rootView = rootView;
    this.appBar = appBar;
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
  public static ActivityYun115LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent with addView after inflation, so parent
   * must not be null in that case; with false, parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static ActivityYun115LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yun115_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYun115LoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path, with id still set
    // to the view that was missing.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      // Casting to CoordinatorLayout assumes that is the layout's root element type.
      return new ActivityYun115LoginBinding((CoordinatorLayout) rootView, appBar, contentContainer,
          toolbar, topBackground);
    }
    // For example, a missing toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
