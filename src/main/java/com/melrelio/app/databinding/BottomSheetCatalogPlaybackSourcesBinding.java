/*
 * Binds the bottom_sheet_catalog_playback_sources layout, whose root is a LinearLayout, exposing
 * six child views including the RecyclerView sourceList and the separate emptyGroup and
 * loadingGroup containers. A caller inflates it through either inflate overload or passes an
 * existing view to bind; both end in bind, which looks up the children in declaration order and
 * refuses to build a binding unless every one is present. The binding holds only these view
 * references and does no work beyond the lookup.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

public final class BottomSheetCatalogPlaybackSourcesBinding implements ViewBinding {
  /**
   * The root LinearLayout itself; it is not among the looked-up children because findChildViewById
   * never matches the view it starts from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addMediaServerButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout emptyGroup;

  @NonNull
  public final ProgressBar headerProgress;

  @NonNull
  public final LinearLayout loadingGroup;

  @NonNull
  public final RecyclerView sourceList;

  private BottomSheetCatalogPlaybackSourcesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addMediaServerButton, @NonNull ImageButton closeButton,
      @NonNull LinearLayout emptyGroup, @NonNull ProgressBar headerProgress,
      @NonNull LinearLayout loadingGroup, @NonNull RecyclerView sourceList) {
    this.rootView = rootView;
    this.addMediaServerButton = addMediaServerButton;
    this.closeButton = closeButton;
    this.emptyGroup = emptyGroup;
    this.headerProgress = headerProgress;
    this.loadingGroup = loadingGroup;
    this.sourceList = sourceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCatalogPlaybackSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCatalogPlaybackSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the sheet's root view itself, which bind needs;
    // attachment, if asked for, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_catalog_playback_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCatalogPlaybackSourcesBinding bind(@NonNull View rootView) {
    // Holds the id under test; when a lookup returns null it is left pointing at that view for the
    // message after the block.
    int id;
    missingId: {
      id = R.id.addMediaServerButton;
      MaterialButton addMediaServerButton = ViewBindings.findChildViewById(rootView, id);
      if (addMediaServerButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      LinearLayout emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.headerProgress;
      ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerProgress == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      LinearLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.sourceList;
      RecyclerView sourceList = ViewBindings.findChildViewById(rootView, id);
      if (sourceList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the inflated root to be a
      // LinearLayout.
      return new BottomSheetCatalogPlaybackSourcesBinding((LinearLayout) rootView,
          addMediaServerButton, closeButton, emptyGroup, headerProgress, loadingGroup, sourceList);
    }
    // A missing sourceList, for instance, yields a message ending in id/sourceList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
