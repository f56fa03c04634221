/*
 * Wraps the item_source_tab layout, whose root view is itself the TextView used as the tab title.
 * The inflate variants build the view and pass it to bind, which does no child lookup and only
 * checks and casts the root.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrelio.app.R;

public final class ItemSourceTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabTitle;

  private ItemSourceTabBinding(@NonNull TextView rootView, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSourceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSourceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_source_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSourceTabBinding bind(@NonNull View rootView) {
    // Fails fast with a named exception instead of surfacing a null later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and tabTitle are the same object; a non-TextView root throws ClassCastException
    // here.
    TextView tabTitle = (TextView) rootView;

    return new ItemSourceTabBinding((TextView) rootView, tabTitle);
  }
}
