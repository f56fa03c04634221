/*
 * Binds a section header whose layout is a single TextView. The title field and the root are the
 * same view object, so bind does no lookups by id.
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

public final class ItemDiscoverySectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemDiscoverySectionHeaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoverySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoverySectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the TextView itself, because attaching is done by hand below. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_discovery_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoverySectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root cast to TextView, so any other root type throws ClassCastException here,
    // before the constructor runs.
    TextView title = (TextView) rootView;
    // Both arguments are the same object, so text set through title also changes the view that
    // getRoot returns.
    return new ItemDiscoverySectionHeaderBinding((TextView) rootView, title);
  }
}
