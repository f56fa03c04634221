/*
 * Binds a filter tab made of a label and a badge inside a LinearLayout. bind looks up the badge
 * before the text, so a layout missing both reports the badge id. Any missing child ends in a
 * NullPointerException that carries its resource name.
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

import com.melrelio.app.R;

public final class ItemDownloadFilterTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView text;

  private ItemDownloadFilterTabBinding(@NonNull LinearLayout rootView, @NonNull TextView badge,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.badge = badge;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadFilterTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated LinearLayout is returned because attaching is deferred to the following
    // addView. That call needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadFilterTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tab_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children were found, so a wrong root type
      // shows up as ClassCastException and not as a missing id.
      return new ItemDownloadFilterTabBinding((LinearLayout) rootView, badge, text);
    }
    // Only a break reaches this line. The message names tab_badge or tab_text, depending on which
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
