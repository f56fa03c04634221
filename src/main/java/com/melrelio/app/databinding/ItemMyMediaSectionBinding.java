/*
 * Binds the item_my_media_section layout: a title, a RecyclerView, separate empty, error and
 * loading panels, an error text and a retry button. bind looks up all seven children in a fixed
 * order and requires every one, so each panel must exist in the layout even when it is not
 * showing. The binding itself sets no visibility or text. Both inflate overloads build the tree
 * and pass it to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

/**
 * Holds only references; every field is final and is set once in the private constructor.
 */
public final class ItemMyMediaSectionBinding implements ViewBinding {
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

  private ItemMyMediaSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorText, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView recyclerView, @NonNull Button retryButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMediaSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_width and layout_height from
    // the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMediaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent lets the inflater turn the root's layout attributes into that
    // parent's layout params, while the flag below decides attaching.
    View root = inflater.inflate(R.layout.item_my_media_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMediaSectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If both the empty and error layouts are
      // missing, the message names only myMediaEmptyLayout, since the first break ends the search.
      id = R.id.myMediaEmptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.myMediaErrorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.myMediaErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.myMediaLoadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.myMediaRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.myMediaRetryButton;
      // A view under myMediaRetryButton must be a Button or a subclass of it; any other type fails
      // the cast here with ClassCastException, not with the missing-view message.
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.myMediaTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMyMediaSectionBinding((LinearLayout) rootView, emptyLayout, errorLayout,
          errorText, loadingLayout, recyclerView, retryButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
