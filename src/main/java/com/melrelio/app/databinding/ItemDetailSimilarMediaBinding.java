/*
 * Wraps one list row that holds a poster image and two text labels, and gives typed access to
 * them. Callers either inflate the row with one of the two inflate methods or pass an existing
 * view to bind. Both paths end in bind, which looks up the three children by id and throws as soon
 * as one is absent. The fields are set once in the constructor and point into the same view tree
 * that getRoot returns.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melrelio.app.R;

public final class ItemDetailSimilarMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView year;

  private ItemDetailSimilarMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView poster, @NonNull TextView title, @NonNull TextView year) {
    this.rootView = rootView;
    this.poster = poster;
    this.title = title;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailSimilarMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailSimilarMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than the parent, so bind receives the row itself. The parent is still passed so the row's
    // layout parameters can be built from it. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.item_detail_similar_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailSimilarMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before every lookup. After a break out of the block it therefore still
      // holds the id of the first view that was not found, and no later lookups run.
      id = R.id.posterImage;
      ShapeableImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearText;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemDetailSimilarMediaBinding((LinearLayout) rootView, poster, title, year);
    }
    // This line is reached only through a break. getResourceName turns the integer into a
    // package:type/entry name, so a missing title gives a message ending in id/titleText instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
