/*
 * Binds a featured page card under a CardView root. The card holds an image, a LinearLayout that
 * groups the text, and labels for title, description and metadata. inflate builds the view tree
 * and hands its root to bind. bind resolves the five children in a fixed order (copy, description,
 * image, metadata, title) and throws at the first one absent. The binding keeps no state beyond
 * these references.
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

import com.melrelio.app.R;

public final class ItemDiscoveryFeaturedPageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView metadata;

  @NonNull
  public final TextView title;

  private ItemDiscoveryFeaturedPageBinding(@NonNull CardView rootView, @NonNull LinearLayout copy,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView metadata,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.copy = copy;
    this.description = description;
    this.image = image;
    this.metadata = metadata;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryFeaturedPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryFeaturedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the CardView, not the parent, comes back from the
    // inflater. The parent's addView is called only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_discovery_featured_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryFeaturedPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order. If both the description and the title were missing, the
      // exception would name the description, because the block is left at the first miss.
      id = R.id.featuredCopy;
      LinearLayout copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.featuredDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.featuredImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.featuredMetadata;
      TextView metadata = ViewBindings.findChildViewById(rootView, id);
      if (metadata == null) {
        break missingId;
      }

      id = R.id.featuredTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with any other top view fails here with
      // ClassCastException after all five children were found.
      return new ItemDiscoveryFeaturedPageBinding((CardView) rootView, copy, description, image,
          metadata, title);
    }
    // The resource name of the failed id is turned into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
