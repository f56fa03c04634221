/*
 * Binds the library folder picker, a FrameLayout root holding a header, a folder list with
 * progress, empty and error views, and a bottom bar with two actions. inflate loads the layout
 * detached, attaches it when asked, and passes the root to bind. bind resolves ten ids in
 * alphabetical order and calls the constructor only once all ten resolve. On any miss it throws,
 * naming the first id that was absent, so a returned binding never holds a null field.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class ActivityLibraryFolderPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found at R.id.appBar, not an AppBarLayout as in the other bindings here. Its
   * app bar methods are not available.
   */
  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final FrameLayout bottomBar;

  /**
   * Typed as a TextView although named as a button, so only TextView methods are reachable without
   * a cast. Filled from R.id.btnLeftAction.
   */
  @NonNull
  public final TextView leftActionButton;

  /**
   * Found at R.id.btnSelectCurrentFolder. A plain Button at that id would fail the lookup with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton selectCurrentFolderButton;

  /**
   * Filled from R.id.emptyState.
   */
  @NonNull
  public final TextView emptyStateText;

  /**
   * The progress bar, empty text, error text and folder list are separate views. Nothing here sets
   * their visibility, so callers decide which ones show.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from R.id.rvFolders. The binding attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView foldersRecyclerView;

  @NonNull
  public final TextView breadcrumbText;

  @NonNull
  public final TextView currentFolderText;

  /**
   * Filled from R.id.tvError. It is independent of emptyStateText, so both can be visible at once.
   */
  @NonNull
  public final TextView errorText;

  private ActivityLibraryFolderPickerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout appBarLayout, @NonNull FrameLayout bottomBar,
      @NonNull TextView leftActionButton, @NonNull MaterialButton selectCurrentFolderButton,
      @NonNull TextView emptyStateText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView foldersRecyclerView, @NonNull TextView breadcrumbText,
      @NonNull TextView currentFolderText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomBar = bottomBar;
    this.leftActionButton = leftActionButton;
    this.selectCurrentFolderButton = selectCurrentFolderButton;
    this.emptyStateText = emptyStateText;
    this.progressBar = progressBar;
    this.foldersRecyclerView = foldersRecyclerView;
    this.breadcrumbText = breadcrumbText;
    this.currentFolderText = currentFolderText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibraryFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryFolderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root for bind. A true flag with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_library_folder_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibraryFolderPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each lookup overwrites id before it runs, so after a break id holds the first failing one.
    // For example, if progressBar and tvError are both missing, the error names progressBar, which
    // comes earlier alphabetically.
    missingId: {
      id = R.id.appBar;
      LinearLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnLeftAction;
      TextView leftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (leftActionButton == null) {
        break missingId;
      }

      id = R.id.btnSelectCurrentFolder;
      // A view at this id that is not a MaterialButton throws ClassCastException here instead of
      // reaching the missing-view message.
      MaterialButton selectCurrentFolderButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrentFolderButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      RecyclerView foldersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (foldersRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvBreadcrumb;
      TextView breadcrumbText = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbText == null) {
        break missingId;
      }

      id = R.id.tvCurrentFolder;
      TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
      if (currentFolderText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout,
      // even when all ten children were found.
      return new ActivityLibraryFolderPickerBinding((FrameLayout) rootView, appBarLayout, bottomBar,
          leftActionButton, selectCurrentFolderButton, emptyStateText, progressBar,
          foldersRecyclerView, breadcrumbText, currentFolderText, errorText);
    }
    // The id comes from R, so getResourceName yields its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
