/*
 * Binds a carousel row: a ViewPager2 for the pages and a LinearLayout for the dots, both inside a
 * FrameLayout root. Either inflate call produces the tree and passes its root to bind. bind checks
 * the dots before the pager and throws with the name of the first missing one. The container field
 * and the root are the same view, so callers can use either.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melrelio.app.R;

public final class ItemDiscoveryFeaturedCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final ViewPager2 pager;

  private ItemDiscoveryFeaturedCarouselBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearLayout dots, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.container = container;
    this.dots = dots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryFeaturedCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryFeaturedCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the FrameLayout root because attaching is left to the next step. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_discovery_featured_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryFeaturedCarouselBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container is the root itself, obtained by a cast and not a lookup, so it can never be the
      // missing view. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.featuredDots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      // This runs only after the dots were found. If both views are absent, the error names the
      // dots id, because the block is left before this line.
      id = R.id.featuredPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The same rootView object is passed twice, once as the root and once as container.
      return new ItemDiscoveryFeaturedCarouselBinding((FrameLayout) rootView, container, dots,
          pager);
    }
    // id holds whichever of the two lookups failed, and its resource name becomes the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
