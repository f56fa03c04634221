/*
 * Holds the image and two text views of the item_actor layout, rooted in a LinearLayout, as final
 * fields. inflate builds the row, and bind checks actorImage, actorName and actorRole in that
 * order, throwing for the first one missing.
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

public final class ItemActorBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast makes a root that is not a LinearLayout fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView actorImage;

  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView actorRole;

  private ItemActorBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView actorImage, @NonNull TextView actorName,
      @NonNull TextView actorRole) {
    this.rootView = rootView;
    this.actorImage = actorImage;
    this.actorName = actorName;
    this.actorRole = actorRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of that parent's type
    // while leaving it detached. A true attachToParent adds it here instead, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActorBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup, for the message built after the block.
    missingId: {
      id = R.id.actorImage;
      ShapeableImageView actorImage = ViewBindings.findChildViewById(rootView, id);
      if (actorImage == null) {
        break missingId;
      }

      id = R.id.actorName;
      TextView actorName = ViewBindings.findChildViewById(rootView, id);
      if (actorName == null) {
        break missingId;
      }

      id = R.id.actorRole;
      TextView actorRole = ViewBindings.findChildViewById(rootView, id);
      if (actorRole == null) {
        break missingId;
      }

      // The cast happens only after all three children are found, so a missing child is reported
      // before a wrong root type.
      return new ItemActorBinding((LinearLayout) rootView, actorImage, actorName, actorRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
