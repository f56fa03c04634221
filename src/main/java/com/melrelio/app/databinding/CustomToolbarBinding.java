/*
 * Provides typed references to the eleven views of the custom_toolbar layout, whose root is a
 * ConstraintLayout with descendants including a second ConstraintLayout toolbarContent, several
 * ImageViews, the serverNameText TextView and a statusBarSpacer view. The inflate overloads create
 * the hierarchy and delegate to bind, which can also wrap a toolbar view inflated elsewhere. Each
 * id is resolved in order and the first one absent aborts with a NullPointerException naming it,
 * so any binding returned has every field set. Layout ids here are snake_case while the fields are
 * camelCase, so bind is where each id is paired with its field.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoritesEntryButton;

  @NonNull
  public final LinearLayout leftIconsContainer;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final LinearLayout rightActionsContainer;

  @NonNull
  public final ImageView searchEntryButton;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView serverIcon;

  @NonNull
  public final TextView serverNameText;

  @NonNull
  public final LinearLayout serverSelectorContainer;

  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final ConstraintLayout toolbarContent;

  /**
   * Private; only bind calls it, and only once every one of the eleven lookups has returned a
   * view.
   */
  private CustomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favoritesEntryButton, @NonNull LinearLayout leftIconsContainer,
      @NonNull ImageView primaryIcon, @NonNull LinearLayout rightActionsContainer,
      @NonNull ImageView searchEntryButton, @NonNull ImageView secondIcon,
      @NonNull ImageView serverIcon, @NonNull TextView serverNameText,
      @NonNull LinearLayout serverSelectorContainer, @NonNull View statusBarSpacer,
      @NonNull ConstraintLayout toolbarContent) {
    this.rootView = rootView;
    this.favoritesEntryButton = favoritesEntryButton;
    this.leftIconsContainer = leftIconsContainer;
    this.primaryIcon = primaryIcon;
    this.rightActionsContainer = rightActionsContainer;
    this.searchEntryButton = searchEntryButton;
    this.secondIcon = secondIcon;
    this.serverIcon = serverIcon;
    this.serverNameText = serverNameText;
    this.serverSelectorContainer = serverSelectorContainer;
    this.statusBarSpacer = statusBarSpacer;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the toolbar root rather than parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the id that was not found.
    int id;
    missingId: {
      // Checked first, so if this id and later ones are all absent the message names
      // favorites_entry_button.
      id = R.id.favorites_entry_button;
      ImageView favoritesEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesEntryButton == null) {
        break missingId;
      }

      id = R.id.left_icons_container;
      LinearLayout leftIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftIconsContainer == null) {
        break missingId;
      }

      id = R.id.primary_icon;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.right_actions_container;
      LinearLayout rightActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightActionsContainer == null) {
        break missingId;
      }

      id = R.id.search_entry_button;
      ImageView searchEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryButton == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.server_icon;
      ImageView serverIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverIcon == null) {
        break missingId;
      }

      id = R.id.server_name_text;
      TextView serverNameText = ViewBindings.findChildViewById(rootView, id);
      if (serverNameText == null) {
        break missingId;
      }

      id = R.id.server_selector_container;
      LinearLayout serverSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverSelectorContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      ConstraintLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new CustomToolbarBinding((ConstraintLayout) rootView, favoritesEntryButton,
          leftIconsContainer, primaryIcon, rightActionsContainer, searchEntryButton, secondIcon,
          serverIcon, serverNameText, serverSelectorContainer, statusBarSpacer, toolbarContent);
    }
    // For a missing status_bar_spacer, getResourceName returns a name ending in
    // id/status_bar_spacer, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
