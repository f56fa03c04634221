/*
 * Wraps the custom_bottom_nav_item layout so callers get typed references to its icon and title
 * views. Both inflate variants build the view tree and pass it to bind, which looks up each
 * required child by ID and casts the root to LinearLayout. If a child is missing, bind throws with
 * that view's resource name rather than returning a partial binding.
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

public final class CustomBottomNavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navIcon;

  @NonNull
  public final TextView navTitle;

  private CustomBottomNavItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navIcon, @NonNull TextView navTitle) {
    this.rootView = rootView;
    this.navIcon = navIcon;
    this.navTitle = navTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBottomNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBottomNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, but parent still supplies layout params; when attachToParent
    // is true the view is added below, so parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.custom_bottom_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBottomNavItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // error names the first missing view; if nav_icon is found but nav_title is not, the message
    // names nav_title.
    missingId: {
      id = R.id.nav_icon;
      ImageView navIcon = ViewBindings.findChildViewById(rootView, id);
      if (navIcon == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // A layout root other than LinearLayout makes this cast throw ClassCastException.
      return new CustomBottomNavItemBinding((LinearLayout) rootView, navIcon, navTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
