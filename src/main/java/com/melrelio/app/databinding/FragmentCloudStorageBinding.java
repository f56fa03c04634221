/*
 * Collects the thirty views of the cloud storage fragment layout into one object whose root is a
 * CoordinatorLayout. inflate loads R.layout.fragment_cloud_storage and hands the tree to bind.
 * bind looks up every view by ID, in alphabetical order of the field names, and stops at the first
 * one missing, so a binding it returns always has all fields set. By prefix, the views form
 * groups: a source toolbar and selector, a landing area with its own ScrollView, empty, error and
 * loading state containers, and a NestedScrollView with a file list.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class FragmentCloudStorageBinding implements ViewBinding {
  /**
   * The root type here is CoordinatorLayout, not the LinearLayout used by the dialog bindings.
   * bind casts to it, so the layout root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnAddSource;

  /**
   * Although named as buttons, btnAddSourceEmpty and btnRetry are typed CardView and
   * btnConnectCloud is a LinearLayout. The layout must declare views assignable to these types, or
   * the matching assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView btnAddSourceEmpty;

  @NonNull
  public final LinearLayout btnConnectCloud;

  @NonNull
  public final CardView btnRetry;

  @NonNull
  public final FrameLayout cloudLandingArtwork;

  @NonNull
  public final LinearLayout cloudLandingCopy;

  @NonNull
  public final LinearLayout cloudLandingHighlights;

  @NonNull
  public final ImageView cloudLandingImage;

  /**
   * Two different scroll containers are bound: cloudLandingScroll is a ScrollView and
   * mainContentScroll is a NestedScrollView. Swapping their types in the layout breaks bind.
   */
  @NonNull
  public final ScrollView cloudLandingScroll;

  @NonNull
  public final TextView cloudLandingTitle;

  /**
   * The empty, error and loading groups each supply a container plus its inner views. All of them
   * are required, so removing any one from the layout makes bind throw, however rarely that state
   * would appear.
   */
  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TextView emptyStateDescription;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final LinearLayout errorStateContainer;

  @NonNull
  public final ImageView errorStateIcon;

  @NonNull
  public final TextView errorStateMessage;

  @NonNull
  public final TextView errorStateTitle;

  @NonNull
  public final FrameLayout fileListContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout loadingStateContainer;

  @NonNull
  public final TextView loadingStateMessage;

  @NonNull
  public final NestedScrollView mainContentScroll;

  @NonNull
  public final RecyclerView recyclerFileList;

  @NonNull
  public final ImageView sourceChevron;

  @NonNull
  public final ImageView sourceLogo;

  @NonNull
  public final TextView sourceName;

  /**
   * sourceSelector and sourceToolbar are both LinearLayouts found under separate IDs. bind does
   * not check whether one contains the other.
   */
  @NonNull
  public final LinearLayout sourceSelector;

  @NonNull
  public final LinearLayout sourceToolbar;

  /**
   * Takes all thirty views in field order. Only bind calls it, and only after every lookup has
   * succeeded.
   */
  private FragmentCloudStorageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnAddSource, @NonNull CardView btnAddSourceEmpty,
      @NonNull LinearLayout btnConnectCloud, @NonNull CardView btnRetry,
      @NonNull FrameLayout cloudLandingArtwork, @NonNull LinearLayout cloudLandingCopy,
      @NonNull LinearLayout cloudLandingHighlights, @NonNull ImageView cloudLandingImage,
      @NonNull ScrollView cloudLandingScroll, @NonNull TextView cloudLandingTitle,
      @NonNull LinearLayout emptyStateContainer, @NonNull TextView emptyStateDescription,
      @NonNull ImageView emptyStateIcon, @NonNull TextView emptyStateTitle,
      @NonNull LinearLayout errorStateContainer, @NonNull ImageView errorStateIcon,
      @NonNull TextView errorStateMessage, @NonNull TextView errorStateTitle,
      @NonNull FrameLayout fileListContainer, @NonNull LinearLayout headerContainer,
      @NonNull ProgressBar loadingProgressBar, @NonNull LinearLayout loadingStateContainer,
      @NonNull TextView loadingStateMessage, @NonNull NestedScrollView mainContentScroll,
      @NonNull RecyclerView recyclerFileList, @NonNull ImageView sourceChevron,
      @NonNull ImageView sourceLogo, @NonNull TextView sourceName,
      @NonNull LinearLayout sourceSelector, @NonNull LinearLayout sourceToolbar) {
    this.rootView = rootView;
    this.btnAddSource = btnAddSource;
    this.btnAddSourceEmpty = btnAddSourceEmpty;
    this.btnConnectCloud = btnConnectCloud;
    this.btnRetry = btnRetry;
    this.cloudLandingArtwork = cloudLandingArtwork;
    this.cloudLandingCopy = cloudLandingCopy;
    this.cloudLandingHighlights = cloudLandingHighlights;
    this.cloudLandingImage = cloudLandingImage;
    this.cloudLandingScroll = cloudLandingScroll;
    this.cloudLandingTitle = cloudLandingTitle;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateTitle = emptyStateTitle;
    this.errorStateContainer = errorStateContainer;
    this.errorStateIcon = errorStateIcon;
    this.errorStateMessage = errorStateMessage;
    this.errorStateTitle = errorStateTitle;
    this.fileListContainer = fileListContainer;
    this.headerContainer = headerContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingStateContainer = loadingStateContainer;
    this.loadingStateMessage = loadingStateMessage;
    this.mainContentScroll = mainContentScroll;
    this.recyclerFileList = recyclerFileList;
    this.sourceChevron = sourceChevron;
    this.sourceLogo = sourceLogo;
    this.sourceName = sourceName;
    this.sourceSelector = sourceSelector;
    this.sourceToolbar = sourceToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the fragment's own root. The optional
    // addView below still attaches it without changing that return value.
    View root = inflater.inflate(R.layout.fragment_cloud_storage, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudStorageBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.btn_add_source;
      ImageView btnAddSource = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSource == null) {
        break missingId;
      }

      id = R.id.btn_add_source_empty;
      // If a view with this ID is not a CardView, the cast on assignment throws ClassCastException
      // before the null check runs. The same holds for every other typed lookup in this block.
      CardView btnAddSourceEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSourceEmpty == null) {
        break missingId;
      }

      id = R.id.btn_connect_cloud;
      LinearLayout btnConnectCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectCloud == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      CardView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cloud_landing_artwork;
      FrameLayout cloudLandingArtwork = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingArtwork == null) {
        break missingId;
      }

      id = R.id.cloud_landing_copy;
      LinearLayout cloudLandingCopy = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingCopy == null) {
        break missingId;
      }

      id = R.id.cloud_landing_highlights;
      LinearLayout cloudLandingHighlights = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingHighlights == null) {
        break missingId;
      }

      id = R.id.cloud_landing_image;
      ImageView cloudLandingImage = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingImage == null) {
        break missingId;
      }

      id = R.id.cloud_landing_scroll;
      // A plain ScrollView is expected here. A NestedScrollView is not a ScrollView subclass, so
      // declaring one under cloud_landing_scroll fails the cast.
      ScrollView cloudLandingScroll = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingScroll == null) {
        break missingId;
      }

      id = R.id.cloud_landing_title;
      TextView cloudLandingTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudLandingTitle == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_description;
      TextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.error_state_container;
      LinearLayout errorStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorStateContainer == null) {
        break missingId;
      }

      id = R.id.error_state_icon;
      ImageView errorStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorStateIcon == null) {
        break missingId;
      }

      id = R.id.error_state_message;
      TextView errorStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorStateMessage == null) {
        break missingId;
      }

      id = R.id.error_state_title;
      TextView errorStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorStateTitle == null) {
        break missingId;
      }

      id = R.id.file_list_container;
      FrameLayout fileListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileListContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_state_container;
      LinearLayout loadingStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateContainer == null) {
        break missingId;
      }

      id = R.id.loading_state_message;
      TextView loadingStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateMessage == null) {
        break missingId;
      }

      id = R.id.main_content_scroll;
      // NestedScrollView is expected here, so declaring a plain ScrollView under
      // main_content_scroll fails the cast.
      NestedScrollView mainContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainContentScroll == null) {
        break missingId;
      }

      id = R.id.recycler_file_list;
      RecyclerView recyclerFileList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFileList == null) {
        break missingId;
      }

      id = R.id.source_chevron;
      ImageView sourceChevron = ViewBindings.findChildViewById(rootView, id);
      if (sourceChevron == null) {
        break missingId;
      }

      id = R.id.source_logo;
      ImageView sourceLogo = ViewBindings.findChildViewById(rootView, id);
      if (sourceLogo == null) {
        break missingId;
      }

      id = R.id.source_name;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      id = R.id.source_selector;
      LinearLayout sourceSelector = ViewBindings.findChildViewById(rootView, id);
      if (sourceSelector == null) {
        break missingId;
      }

      id = R.id.source_toolbar;
      LinearLayout sourceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sourceToolbar == null) {
        break missingId;
      }

      // The final cast needs the root of the tree to be a CoordinatorLayout. A root of another
      // ViewGroup type passes all thirty lookups above and then throws ClassCastException here.
      return new FragmentCloudStorageBinding((CoordinatorLayout) rootView, btnAddSource,
          btnAddSourceEmpty, btnConnectCloud, btnRetry, cloudLandingArtwork, cloudLandingCopy,
          cloudLandingHighlights, cloudLandingImage, cloudLandingScroll, cloudLandingTitle,
          emptyStateContainer, emptyStateDescription, emptyStateIcon, emptyStateTitle,
          errorStateContainer, errorStateIcon, errorStateMessage, errorStateTitle,
          fileListContainer, headerContainer, loadingProgressBar, loadingStateContainer,
          loadingStateMessage, mainContentScroll, recyclerFileList, sourceChevron, sourceLogo,
          sourceName, sourceSelector, sourceToolbar);
    }
    // For example, a layout lacking source_toolbar passes twenty-nine lookups and breaks on the
    // thirtieth with id set to R.id.source_toolbar, so the message ends in id/source_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so it propagates out of bind and out of either inflate
    // overload to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
