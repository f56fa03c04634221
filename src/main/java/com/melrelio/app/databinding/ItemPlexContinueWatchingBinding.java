/*
 * Binds the item_plex_continue_watching layout. It repeats the section structure of title,
 * RecyclerView, empty, error and loading panels, error text and retry button, and adds a view-all
 * button. bind requires all eight children, resolves them in a fixed order and throws on the first
 * one absent, naming it by resource name. The inflate overloads only build the view tree and
 * delegate to bind; nothing here touches visibility, text or listeners.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemPlexContinueWatchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as AppCompatButton, narrower than retryButton's Button, so bind's cast accepts only an
   * AppCompatButton or a subclass under viewAllContinueButton.
   */
  @NonNull
  public final AppCompatButton viewAllButton;

  /**
   * Private, so an instance exists only after bind has found every view, which is why all fields
   * can be marked NonNull.
   */
  private ItemPlexContinueWatchingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorText, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull TextView titleText, @NonNull AppCompatButton viewAllButton) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.titleText = titleText;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plex_continue_watching, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlexContinueWatchingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      // These IDs carry a continueWatching prefix and differ from the my-media section's, so
      // neither layout can be bound with the other's class even though their fields match.
      id = R.id.continueWatchingEmptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.continueWatchingErrorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.continueWatchingErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.continueWatchingLoadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.continueWatchingRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.continueWatchingRetryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.continueWatchingTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this button and an earlier view, such as the title,
      // reports continueWatchingTitle and never reaches this lookup.
      id = R.id.viewAllContinueButton;
      AppCompatButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new ItemPlexContinueWatchingBinding((LinearLayout) rootView, emptyLayout, errorLayout,
          errorText, loadingLayout, recyclerView, retryButton, titleText, viewAllButton);
    }
    // id still holds the value from the failed lookup, so the message reads Missing required view
    // with ID: followed by the package:id/name form of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
