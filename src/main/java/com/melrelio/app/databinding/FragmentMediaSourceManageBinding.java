/*
 * Binds the media-source management layout to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind. bind looks up six required child views by ID and wraps
 * them, together with the root, in an immutable instance. If a child is absent, bind stops at the
 * first missing one and throws a NullPointerException naming its resource.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.melrelio.app.R;

public final class FragmentMediaSourceManageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up under the ID btnAddNewServer, so the field name and the layout ID differ.
   */
  @NonNull
  public final LinearLayout addServerButton;

  @NonNull
  public final LinearLayout emptyStateGroup;

  @NonNull
  public final RecyclerView recyclerViewSources;

  @NonNull
  public final LinearLayout recyclerViewSourcesContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up under the ID tvAddedSourcesTitle.
   */
  @NonNull
  public final TextView addedSourcesTitle;

  private FragmentMediaSourceManageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addServerButton, @NonNull LinearLayout emptyStateGroup,
      @NonNull RecyclerView recyclerViewSources,
      @NonNull LinearLayout recyclerViewSourcesContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView addedSourcesTitle) {
    this.rootView = rootView;
    this.addServerButton = addServerButton;
    this.emptyStateGroup = emptyStateGroup;
    this.recyclerViewSources = recyclerViewSources;
    this.recyclerViewSourcesContainer = recyclerViewSourcesContainer;
    this.toolbar = toolbar;
    this.addedSourcesTitle = addedSourcesTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaSourceManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout parameters against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaSourceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so attaching happens explicitly below. parent is
    // still used to build the root's layout parameters. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_media_source_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSourceManageBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the code after the labelled block can report which view was
    // missing.
    int id;
    missingId: {
      id = R.id.btnAddNewServer;
      LinearLayout addServerButton = ViewBindings.findChildViewById(rootView, id);
      if (addServerButton == null) {
        break missingId;
      }

      id = R.id.emptyStateGroup;
      LinearLayout emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.recyclerViewSources;
      RecyclerView recyclerViewSources = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSources == null) {
        break missingId;
      }

      id = R.id.recyclerViewSourcesContainer;
      LinearLayout recyclerViewSourcesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSourcesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddedSourcesTitle;
      TextView addedSourcesTitle = ViewBindings.findChildViewById(rootView, id);
      if (addedSourcesTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups return views. The cast throws ClassCastException if the
      // inflated root is not a CoordinatorLayout.
      return new FragmentMediaSourceManageBinding((CoordinatorLayout) rootView, addServerButton,
          emptyStateGroup, recyclerViewSources, recyclerViewSourcesContainer, toolbar,
          addedSourcesTitle);
    }
    // Turns the numeric ID of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
