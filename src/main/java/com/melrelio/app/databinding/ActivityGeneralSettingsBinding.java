/*
 * Holds typed references to the general settings screen's bars, scroll area, settings list and
 * background view. Both inflate overloads inflate the layout detached, add it to parent when
 * asked, and hand the root to bind. bind resolves five ids in a fixed order, then either builds
 * the binding or throws with the resource name of the first unresolved id. Every field on a
 * returned binding is therefore non-null.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrelio.app.R;

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.appBar, not from an id that matches the field name.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from R.id.rv_general_settings, so the field name and the id differ.
   */
  @NonNull
  public final RecyclerView settingsRecyclerView;

  /**
   * Found by its own id. The binding does not check whether the list sits inside this scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A plain View, so the lookup accepts any widget type at R.id.topBackground.
   */
  @NonNull
  public final View topBackground;

  private ActivityGeneralSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView settingsRecyclerView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar,
      @NonNull View topBackground) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.settingsRecyclerView = settingsRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root rather than parent, which bind
    // needs. A true flag with a null parent then fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first miss ends the block.
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_general_settings;
      // The lookup's result type is inferred from this variable. A view at this id that is not a
      // RecyclerView throws ClassCastException here instead of giving null.
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The root cast throws ClassCastException if the layout's top view is not a
      // CoordinatorLayout.
      return new ActivityGeneralSettingsBinding((CoordinatorLayout) rootView, appBarLayout,
          settingsRecyclerView, scrollView, toolbar, topBackground);
    }
    // id still holds the lookup that failed. For example, with scrollView and toolbar both absent,
    // the message names scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
