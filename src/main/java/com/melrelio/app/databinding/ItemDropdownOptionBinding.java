/*
 * Wraps a dropdown option whose layout root is itself a TextView, so there are no child lookups.
 * inflate produces the view and bind casts it directly.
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

public final class ItemDropdownOptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDropdownOptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownOptionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check gives a named exception for a null root.
    // A root that is not a TextView fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDropdownOptionBinding((TextView) rootView);
  }
}
