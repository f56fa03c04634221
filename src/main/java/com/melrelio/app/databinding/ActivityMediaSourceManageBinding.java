/*
 * Binds the views of the activity_media_source_manage layout to typed, non-null fields. It works
 * the same way as the media detail binding: both inflate overloads inflate without attaching, add
 * the root to parent only when asked, and call bind. bind looks up the 8 required child IDs in
 * field order and creates the binding only when all of them are present. Otherwise it reports the
 * first missing ID by its resource name in a NullPointerException.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.R;

/**
 * Instances come only from bind, so each of the 8 public fields and the private root always hold a
 * view.
 */
public final class ActivityMediaSourceManageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addedSourcesSection;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout inlineAddOptionsContainer;

  @NonNull
  public final RecyclerView recyclerViewSources;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Here the view with ID toolbar is a FrameLayout, not a Toolbar class, and bind fails with
   * ClassCastException if the layout gives it a class that is not a FrameLayout or a subclass of
   * it.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View topBackground;

  private ActivityMediaSourceManageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addedSourcesSection, @NonNull AppBarLayout appBar,
      @NonNull TextView cancelButton, @NonNull LinearLayout inlineAddOptionsContainer,
      @NonNull RecyclerView recyclerViewSources, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout toolbar, @NonNull View topBackground) {
    this.rootView = rootView;
    this.addedSourcesSection = addedSourcesSection;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.inlineAddOptionsContainer = inlineAddOptionsContainer;
    this.recyclerViewSources = recyclerViewSources;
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
  public static ActivityMediaSourceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityMediaSourceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_source_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSourceManageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    // id holds the ID being searched for at each break. For example, a missing cancelButton leaves
    // id set to R.id.cancelButton after addedSourcesSection and appBar are found.
    missingId: {
      id = R.id.addedSourcesSection;
      LinearLayout addedSourcesSection = ViewBindings.findChildViewById(rootView, id);
      if (addedSourcesSection == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.inlineAddOptionsContainer;
      LinearLayout inlineAddOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineAddOptionsContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewSources;
      RecyclerView recyclerViewSources = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSources == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // The root is cast only after all 8 lookups succeed, so it must be a CoordinatorLayout or
      // this throws.
      return new ActivityMediaSourceManageBinding((CoordinatorLayout) rootView,
          addedSourcesSection, appBar, cancelButton, inlineAddOptionsContainer,
          recyclerViewSources, scrollView, toolbar, topBackground);
    }
    // Resolves the failed ID to its resource name for the exception message, which for the example
    // above ends in id/cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
