/*
 * Binds a file-grid card: a CardView root with eleven children, including action icon, divider,
 * two layouts, progress indicator and five labels. The inflate overloads produce the card and call
 * bind. bind looks each id up in the declared order, then builds the holder if all are present.
 * The first absent id stops the search and becomes the NullPointerException message via its
 * resource name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melrelio.app.R;

public final class ItemFileGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView progressText;

  private ItemFileGridBinding(@NonNull CardView rootView, @NonNull ImageView moreButton,
      @NonNull View divider, @NonNull ImageView fileIcon, @NonNull LinearLayout metaLayout,
      @NonNull LinearLayout progressLayout, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView date, @NonNull TextView name, @NonNull TextView size,
      @NonNull TextView status, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.divider = divider;
    this.fileIcon = fileIcon;
    this.metaLayout = metaLayout;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.date = date;
    this.name = name;
    this.size = size;
    this.status = status;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the card itself; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: without text_file_name, seven lookups from btn_more through text_file_date succeed
    // and id ends at text_file_name. size, status and progressText are not searched.
    missingId: {
      id = R.id.btn_more;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_file;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.layout_meta;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_file_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.text_file_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text_file_size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.text_file_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Five of these arguments are TextViews. Reordering date, name, size, status or progressText
      // would compile and silently bind the wrong labels, so the order must match the constructor.
      return new ItemFileGridBinding((CardView) rootView, moreButton, divider, fileIcon, metaLayout,
          progressLayout, progressBar, date, name, size, status, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
