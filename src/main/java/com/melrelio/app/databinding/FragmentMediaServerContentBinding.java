/*
 * Binds the fragment_media_server_content layout to final typed fields. Its root is a
 * SwipeRefreshLayout wrapping loading, empty, error and list views. inflate creates the view tree
 * and calls bind. bind resolves seven children by id, then uses the root itself for swipeRefresh.
 * The binding keeps no state beyond these references.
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

public final class FragmentMediaServerContentBinding implements ViewBinding {
  /**
   * Same object as swipeRefresh. bind casts the one root view for both, so getRoot() and
   * swipeRefresh return the same instance.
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

  private FragmentMediaServerContentBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentMediaServerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without LayoutParams from a container, so its layout_
    // attributes are not applied until the caller attaches it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaServerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attachment happens below through
    // addView, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_server_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaServerContentBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out of this block with id left at the lookup that failed, reaching
    // the throw after it. Checks run from emptyLayout first to sectionsRecyclerView last, so that
    // is the order in which absences are reported.
    missingId: {
      id = R.id.emptyLayout;
      // The search covers only descendants of the root, never the root view itself.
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

      // The refresh layout is the root, which findChildViewById would not match, so it is taken by
      // cast. A root of another type throws ClassCastException here, after all seven children were
      // found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentMediaServerContentBinding((SwipeRefreshLayout) rootView, emptyLayout,
          errorLayout, errorMessageText, errorTitleText, loadingProgress, retryButton,
          sectionsRecyclerView, swipeRefresh);
    }
    // Example: if retryButton is absent, id is R.id.retryButton and the message ends with
    // package:id/retryButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
