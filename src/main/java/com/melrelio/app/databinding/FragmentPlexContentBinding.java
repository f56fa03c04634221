/*
 * Binds the fragment_plex_content layout to final view fields. Its structure matches
 * FragmentMediaServerContentBinding: a SwipeRefreshLayout root holding empty and error layouts,
 * error texts, a retry button, a progress bar and a sections list. The inflate overloads create
 * the tree from that layout and forward its root to bind. bind is also the entry point when the
 * view already exists. It either returns a binding with every field set or throws.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class FragmentPlexContentBinding implements ViewBinding {
  /**
   * Same instance as swipeRefresh, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final TextView errorTitleText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RecyclerView sectionsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentPlexContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorMessageText, @NonNull TextView errorTitleText,
      @NonNull ProgressBar loadingProgress, @NonNull Button retryButton,
      @NonNull RecyclerView sectionsRecyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.errorMessageText = errorMessageText;
    this.errorTitleText = errorTitleText;
    this.loadingProgress = loadingProgress;
    this.retryButton = retryButton;
    this.sectionsRecyclerView = sectionsRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlexContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller is responsible for
    // adding the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlexContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the addView below is the only attachment.
    // Passing true would make the inflater return parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_plex_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlexContentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the return and falls through to the throw, with id naming the
    // child that was not found. The first absent child, in order from emptyLayout to
    // sectionsRecyclerView, is the one reported.
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorMessageText;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.errorTitleText;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.sectionsRecyclerView;
      RecyclerView sectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRecyclerView == null) {
        break missingId;
      }

      // Taken from the root by cast because the lookup helper does not test the root view. This is
      // where a root that is not a SwipeRefreshLayout fails.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentPlexContentBinding((SwipeRefreshLayout) rootView, emptyLayout, errorLayout,
          errorMessageText, errorTitleText, loadingProgress, retryButton, sectionsRecyclerView,
          swipeRefresh);
    }
    // getResourceName yields package:type/entry, for example package:id/loadingProgress for a
    // missing progress bar. The exception is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
