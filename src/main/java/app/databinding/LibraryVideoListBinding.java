/*
 * Inflates the library_video_list layout and resolves twenty-nine child views under its
 * CoordinatorLayout root. These are the app bar and toolbar, a filter bar and section switch,
 * three lists, two refresh layouts, two buttons, and the loading, empty, no-result, error and
 * scrape-progress groups. inflate builds the tree and delegates to bind. bind looks up each id in
 * field-name order, returns a fully populated binding only when all succeed, and otherwise throws
 * naming the first absent id. Every view is required, so a layout missing any single one of them
 * cannot be bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.melrelio.app.R;

/**
 * Binding for library_video_list: the root and the views its callers read, each found by the id of its name.
 */
public final class LibraryVideoListBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The nine fields from here through emptyView are separate required views. A screen that shows
   * only one empty variant still needs every one of these ids in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout emptyActionView;

  @NonNull
  public final LinearLayout emptyAllFilterView;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptySecondaryView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout filterBar;

  /**
   * listContainer, mediaRecyclerView and recyclerView are three separate RecyclerViews found by
   * three different ids. An adapter or layout manager set on one does not apply to the others.
   */
  @NonNull
  public final RecyclerView listContainer;

  @NonNull
  public final LinearLayout loadingState;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton scrapeButton;

  @NonNull
  public final LinearLayout scrapeProgressContainer;

  @NonNull
  public final TextView scrapeProgressStats;

  @NonNull
  public final TextView scrapeProgressTitle;

  /**
   * Typed MaterialSwitch, so its checked state and listeners are reachable without casting.
   */
  @NonNull
  public final MaterialSwitch sectionSwitcher;

  /**
   * swipeRefresh and swipeRefreshLayout are found by distinct ids, so they are separate view
   * objects. A refresh listener or refreshing flag set on one has no effect on the other.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes the twenty-nine views in the same order as the fields and as bind's lookups. Many
   * arguments share a type (eleven LinearLayouts and seven TextViews), so swapping two of the same
   * type compiles and wires the wrong view to a field.
   */
  public LibraryVideoListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout emptyActionView, @NonNull LinearLayout emptyAllFilterView, @NonNull TextView emptyHint, @NonNull ImageView emptyIcon, @NonNull LinearLayout emptySecondaryView, @NonNull LinearLayout emptyState, @NonNull TextView emptyText, @NonNull TextView emptyTitle, @NonNull LinearLayout emptyView, @NonNull TextView errorMessage, @NonNull LinearLayout errorState, @NonNull TextView errorTitle, @NonNull LinearLayout errorView, @NonNull LinearLayout filterBar, @NonNull RecyclerView listContainer, @NonNull LinearLayout loadingState, @NonNull RecyclerView mediaRecyclerView, @NonNull LinearLayout noResultsView, @NonNull RecyclerView recyclerView, @NonNull MaterialButton retryButton, @NonNull MaterialButton scrapeButton, @NonNull LinearLayout scrapeProgressContainer, @NonNull TextView scrapeProgressStats, @NonNull TextView scrapeProgressTitle, @NonNull MaterialSwitch sectionSwitcher, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyActionView = emptyActionView;
    this.emptyAllFilterView = emptyAllFilterView;
    this.emptyHint = emptyHint;
    this.emptyIcon = emptyIcon;
    this.emptySecondaryView = emptySecondaryView;
    this.emptyState = emptyState;
    this.emptyText = emptyText;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.errorMessage = errorMessage;
    this.errorState = errorState;
    this.errorTitle = errorTitle;
    this.errorView = errorView;
    this.filterBar = filterBar;
    this.listContainer = listContainer;
    this.loadingState = loadingState;
    this.mediaRecyclerView = mediaRecyclerView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.scrapeButton = scrapeButton;
    this.scrapeProgressContainer = scrapeProgressContainer;
    this.scrapeProgressStats = scrapeProgressStats;
    this.scrapeProgressTitle = scrapeProgressTitle;
    this.sectionSwitcher = sectionSwitcher;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to attach the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. The explicit addView below keeps the returned
    // root the CoordinatorLayout, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.library_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryVideoListBinding bind(@NonNull View rootView) {
    // id is rewritten before each of the twenty-nine lookups, so after a break it holds exactly
    // the failing id, and views found earlier are dropped.
    int id;
    missingId: {
      id = R.id.appBar;
      // Each lookup searches under rootView for one id. The generic return type takes the local's
      // class, so a matching id on a view of another class throws ClassCastException here rather
      // than breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.emptyActionView;
      LinearLayout emptyActionView = ViewBindings.findChildViewById(rootView, id);
      if (emptyActionView == null) {
        break missingId;
      }

      id = R.id.emptyAllFilterView;
      LinearLayout emptyAllFilterView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAllFilterView == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptySecondaryView;
      LinearLayout emptySecondaryView = ViewBindings.findChildViewById(rootView, id);
      if (emptySecondaryView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorState;
      LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.filterBar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RecyclerView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loadingState;
      LinearLayout loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.mediaRecyclerView;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.noResultsView;
      LinearLayout noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.scrapeButton;
      MaterialButton scrapeButton = ViewBindings.findChildViewById(rootView, id);
      if (scrapeButton == null) {
        break missingId;
      }

      id = R.id.scrapeProgressContainer;
      LinearLayout scrapeProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrapeProgressContainer == null) {
        break missingId;
      }

      id = R.id.scrapeProgressStats;
      TextView scrapeProgressStats = ViewBindings.findChildViewById(rootView, id);
      if (scrapeProgressStats == null) {
        break missingId;
      }

      id = R.id.scrapeProgressTitle;
      TextView scrapeProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrapeProgressTitle == null) {
        break missingId;
      }

      id = R.id.sectionSwitcher;
      MaterialSwitch sectionSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (sectionSwitcher == null) {
        break missingId;
      }

      // The two refresh layouts are checked one after the other. A layout that holds only
      // swipeRefreshLayout stops here, and the message names swipeRefresh.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null. The CoordinatorLayout cast
      // still throws ClassCastException if the root is of another class.
      return new LibraryVideoListBinding((CoordinatorLayout) rootView, appBar, emptyActionView, emptyAllFilterView, emptyHint, emptyIcon, emptySecondaryView, emptyState, emptyText, emptyTitle, emptyView, errorMessage, errorState, errorTitle, errorView, filterBar, listContainer, loadingState, mediaRecyclerView, noResultsView, recyclerView, retryButton, scrapeButton, scrapeProgressContainer, scrapeProgressStats, scrapeProgressTitle, sectionSwitcher, swipeRefresh, swipeRefreshLayout, toolbar);
    }
    // For example, a layout lacking errorTitle passes the first twelve lookups and breaks at the
    // thirteenth, and the message names the resource ending in ":id/errorTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
