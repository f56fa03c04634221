/*
 * Wraps the carousel: a FrameLayout root holding a ViewPager2 and a LinearLayout of page dots.
 * Callers inflate through either overload or bind an existing view; bind requires both children
 * and throws naming the first one it cannot find, checking the dots before the pager.
 */
package app.ui.binding;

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

/**
 * Binding for carousel: the featured pager of the discovery list and its row of page dots.
 */
public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout featuredDots;

  @NonNull
  public final ViewPager2 pager;

  public CarouselBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout featuredDots, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.featuredDots = featuredDots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // If featuredDots is absent the pager lookup never runs, so the message names featuredDots
    // even when both children are missing.
    int id;
    missingId: {
      id = R.id.featuredDots;
      LinearLayout featuredDots = ViewBindings.findChildViewById(rootView, id);
      if (featuredDots == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast of the root to FrameLayout, which throws for any other root type.
      return new CarouselBinding((FrameLayout) rootView, featuredDots, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
