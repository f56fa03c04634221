/*
 * Holds typed references for one collapsible download-group row: the ConstraintLayout root plus
 * six child views. The inflate overloads create the view tree and pass it to bind. bind searches
 * the children in declaration order and constructs the holder only when every view is present.
 * Otherwise the first absent id is turned into a resource name and thrown as a
 * NullPointerException.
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

public final class ItemDownloadGroupEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final ImageView primaryAction;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView title;

  private ItemDownloadGroupEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteAction, @NonNull ImageView primaryAction,
      @NonNull ImageView expandIcon, @NonNull ImageView poster, @NonNull TextView meta,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteAction = deleteAction;
    this.primaryAction = primaryAction;
    this.expandIcon = expandIcon;
    this.poster = poster;
    this.meta = meta;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadGroupEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadGroupEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that inflate returns the row instead of the parent. The
    // optional addView then does the attaching, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_download_group_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadGroupEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if image_group_expand is absent, both button lookups succeed and id is left at
    // R.id.image_group_expand. The break then skips the constructor and the exception names that
    // id. poster, meta and title are never searched.
    missingId: {
      id = R.id.btn_group_delete_action;
      ImageView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.btn_group_primary_action;
      ImageView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.image_group_expand;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.image_group_poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.text_group_meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.text_group_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDownloadGroupEntryBinding((ConstraintLayout) rootView, deleteAction,
          primaryAction, expandIcon, poster, meta, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
