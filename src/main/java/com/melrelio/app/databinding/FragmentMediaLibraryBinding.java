/*
 * Holds typed references to the views of the fragment_media_library layout, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child by id, casts the root to CoordinatorLayout and builds
 * the instance. After that the fields are fixed and are never re-read from the view tree. A
 * missing child makes bind throw instead of returning a partial binding.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrelio.app.R;

public final class FragmentMediaLibraryBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot. bind casts the passed view to CoordinatorLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout emptyStateGroup;

  @NonNull
  public final FloatingActionButton fabAddSource;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentMediaLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout emptyStateGroup, @NonNull FloatingActionButton fabAddSource,
      @NonNull ImageView ivEmptyState, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyStateGroup = emptyStateGroup;
    this.fabAddSource = fabAddSource;
    this.ivEmptyState = ivEmptyState;
    this.recyclerView = recyclerView;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build LayoutParams from and the
    // root's layout_ attributes are dropped. The view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the root gets LayoutParams matching
    // parent, then attaches manually below. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_media_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLibraryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was not found. Lookups run in field order, so when several views are
    // missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.emptyStateGroup;
      // ViewBindings.findChildViewById searches the root's descendants, not the root view itself.
      ConstraintLayout emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.fabAddSource;
      FloatingActionButton fabAddSource = ViewBindings.findChildViewById(rootView, id);
      if (fabAddSource == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      return new FragmentMediaLibraryBinding((CoordinatorLayout) rootView, emptyStateGroup,
          fabAddSource, ivEmptyState, recyclerView, tvEmptyMessage, tvEmptyTitle);
    }
    // Turns the failing id into its resource name, for example package:id/recyclerView when the
    // list is absent, so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
