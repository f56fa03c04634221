/*
 * Wraps one inflated download-group child row and keeps typed references to its five child views,
 * so callers avoid repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each required child by id in a fixed order and builds the holder. The first
 * child that is missing stops the search with an exception naming its id, and the instance keeps
 * no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemDownloadGroupChildEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final ImageView playAction;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private ItemDownloadGroupChildEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteAction, @NonNull ImageView playAction, @NonNull TextView meta,
      @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteAction = deleteAction;
    this.playAction = playAction;
    this.meta = meta;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadGroupChildEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the row's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadGroupChildEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached even when attaching, so the result is the row itself and not
    // the parent. attachToParent true therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_download_group_child_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadGroupChildEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_episode_delete_action;
      ImageView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.btn_episode_play_action;
      ImageView playAction = ViewBindings.findChildViewById(rootView, id);
      if (playAction == null) {
        break missingId;
      }

      id = R.id.text_episode_meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.text_episode_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.text_episode_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDownloadGroupChildEntryBinding((ConstraintLayout) rootView, deleteAction,
          playAction, meta, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
