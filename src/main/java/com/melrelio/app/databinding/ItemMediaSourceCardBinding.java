/*
 * Wraps the item_media_source_card layout, exposing its source icon, the manage text and the
 * source name as typed fields. The static inflate methods create the view tree, and bind walks it,
 * checking icon, manage text and name in that order. The first view found absent aborts with a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

public final class ItemMediaSourceCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView manageText;

  @NonNull
  public final TextView sourceName;

  private ItemMediaSourceCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sourceIcon, @NonNull TextView manageText,
      @NonNull TextView sourceName) {
    this.rootView = rootView;
    this.sourceIcon = sourceIcon;
    this.manageText = manageText;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSourceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSourceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_source_card, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than letting the inflater attach it, keeps the returned view
      // the card's own root, so bind receives the LinearLayout and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSourceCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      id = R.id.ivSourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView manageText = ViewBindings.findChildViewById(rootView, id);
      if (manageText == null) {
        break missingId;
      }

      id = R.id.tvSourceName;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      return new ItemMediaSourceCardBinding((LinearLayout) rootView, sourceIcon, manageText,
          sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form. A card whose layout lacks tvManage fails
    // with a message ending in id/tvManage, after the icon check before it has passed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
