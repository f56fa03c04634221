/*
 * Binds a download list row inside a ConstraintLayout. The row holds a poster, labels for title,
 * subtitle and status, a linear progress indicator with its own text, and two action icons.
 * inflate creates the tree and forwards its root to bind. bind resolves eight children by id,
 * sorted by id name, and stops at the first missing one with an exception that names it. The
 * fields are final and public, so callers update the row by reaching into them directly.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melrelio.app.R;

public final class ItemDownloadEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names do not match the layout ids. For example, deleteAction is btn_delete_action,
   * poster is image_poster, progress is progress_download and progressText is text_progress.
   * Renaming an id in the layout means changing its lookup in bind.
   */
  @NonNull
  public final ImageView deleteAction;

  @NonNull
  public final ImageView primaryAction;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemDownloadEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteAction, @NonNull ImageView primaryAction, @NonNull ImageView poster,
      @NonNull LinearProgressIndicator progress, @NonNull TextView progressText,
      @NonNull TextView status, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteAction = deleteAction;
    this.primaryAction = primaryAction;
    this.poster = poster;
    this.progress = progress;
    this.progressText = progressText;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout rather than the parent, so bind receives the row.
    // The parent is passed only so the row's layout parameters can be built, and it is attached to
    // only when asked.
    View root = inflater.inflate(R.layout.item_download_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Suppose the two action icons and the poster are found but progress_download is not. Then
      // id holds progress_download at the break, and the four text views after it are never looked
      // up.
      id = R.id.btn_delete_action;
      ImageView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.btn_primary_action;
      ImageView primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.image_poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.progress_download;
      // A view with this id must be a LinearProgressIndicator. Any other type throws
      // ClassCastException at this assignment instead of breaking out of the block.
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ItemDownloadEntryBinding((ConstraintLayout) rootView, deleteAction, primaryAction,
          poster, progress, progressText, status, subtitle, title);
    }
    // getResourceName converts the failed id into a readable name, which then becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
