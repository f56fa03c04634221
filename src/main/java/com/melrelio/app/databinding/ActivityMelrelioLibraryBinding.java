/*
 * Binds the media library screen: two lists, one for library sections and one for cloud sources,
 * inside a scroll view, with header and total text views, an add action, an inline options
 * container and a cancel view. inflate creates the layout detached, adds it to parent on request,
 * and passes the root to bind. bind resolves thirteen ids in alphabetical order, building the
 * binding only when all resolve. Otherwise it throws with the first missing id's name.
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
 * Binding for activity_melrelio_library. Several fields are not the widget types their names
 * suggest: toolbar is a FrameLayout, addLibraryButton a LinearLayout and cancelButton a TextView,
 * so only those classes' methods are available on them.
 */
public final class ActivityMelrelioLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.appBar.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from R.id.btnAddLibrary. As a LinearLayout it takes click listeners like any view but
   * offers no button text methods.
   */
  @NonNull
  public final LinearLayout addLibraryButton;

  /**
   * A MaterialButton or Button at R.id.cancelButton would also pass the lookup, since both extend
   * TextView.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Found by its own id and held independently of the two lists. Showing or hiding it affects
   * neither list.
   */
  @NonNull
  public final LinearLayout inlineCloudOptionsContainer;

  /**
   * Filled from R.id.rvCloudSources. It is a separate RecyclerView from the sections list, so each
   * needs its own adapter.
   */
  @NonNull
  public final RecyclerView cloudSourcesRecyclerView;

  /**
   * Filled from R.id.rvLibrarySections.
   */
  @NonNull
  public final RecyclerView librarySectionsRecyclerView;

  /**
   * Both lists are found by their own ids, not through this view. The binding does not check that
   * they sit inside it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView cloudSourcesHeaderText;

  /**
   * Filled from R.id.tvLibraryHeaderHint.
   */
  @NonNull
  public final TextView libraryHeaderHintText;

  /**
   * Filled from R.id.tvMovieTotal. Nothing here sets its text, so it shows whatever the layout
   * defines until a caller updates it.
   */
  @NonNull
  public final TextView movieTotalText;

  /**
   * Filled from R.id.tvTvTotal, so the field name and the id differ.
   */
  @NonNull
  public final TextView tvShowTotalText;

  private ActivityMelrelioLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout addLibraryButton,
      @NonNull TextView cancelButton, @NonNull LinearLayout inlineCloudOptionsContainer,
      @NonNull RecyclerView cloudSourcesRecyclerView,
      @NonNull RecyclerView librarySectionsRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout toolbar, @NonNull View topBackground,
      @NonNull TextView cloudSourcesHeaderText, @NonNull TextView libraryHeaderHintText,
      @NonNull TextView movieTotalText, @NonNull TextView tvShowTotalText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.addLibraryButton = addLibraryButton;
    this.cancelButton = cancelButton;
    this.inlineCloudOptionsContainer = inlineCloudOptionsContainer;
    this.cloudSourcesRecyclerView = cloudSourcesRecyclerView;
    this.librarySectionsRecyclerView = librarySectionsRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.topBackground = topBackground;
    this.cloudSourcesHeaderText = cloudSourcesHeaderText;
    this.libraryHeaderHintText = libraryHeaderHintText;
    this.movieTotalText = movieTotalText;
    this.tvShowTotalText = tvShowTotalText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMelrelioLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelrelioLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which bind needs. A true flag
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_melrelio_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelrelioLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Thirteen lookups run in alphabetical order of id name, and each overwrites id first. After a
    // break, id holds the first missing one.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnAddLibrary;
      LinearLayout addLibraryButton = ViewBindings.findChildViewById(rootView, id);
      if (addLibraryButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.inlineCloudOptionsContainer;
      LinearLayout inlineCloudOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineCloudOptionsContainer == null) {
        break missingId;
      }

      id = R.id.rvCloudSources;
      RecyclerView cloudSourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cloudSourcesRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvLibrarySections;
      RecyclerView librarySectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (librarySectionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Other bindings here bind R.id.toolbar as a MaterialToolbar. Toolbar does not extend
      // FrameLayout, so such a view in this layout would make this assignment throw
      // ClassCastException.
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBackground;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.tvCloudSourcesHeader;
      TextView cloudSourcesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (cloudSourcesHeaderText == null) {
        break missingId;
      }

      id = R.id.tvLibraryHeaderHint;
      TextView libraryHeaderHintText = ViewBindings.findChildViewById(rootView, id);
      if (libraryHeaderHintText == null) {
        break missingId;
      }

      id = R.id.tvMovieTotal;
      TextView movieTotalText = ViewBindings.findChildViewById(rootView, id);
      if (movieTotalText == null) {
        break missingId;
      }

      // Last lookup. For example, if this id and R.id.tvMovieTotal are both missing, the message
      // names tvMovieTotal, which is checked first.
      id = R.id.tvTvTotal;
      TextView tvShowTotalText = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTotalText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // CoordinatorLayout.
      return new ActivityMelrelioLibraryBinding((CoordinatorLayout) rootView, appBarLayout,
          addLibraryButton, cancelButton, inlineCloudOptionsContainer, cloudSourcesRecyclerView,
          librarySectionsRecyclerView, scrollView, toolbar, topBackground, cloudSourcesHeaderText,
          libraryHeaderHintText, movieTotalText, tvShowTotalText);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
