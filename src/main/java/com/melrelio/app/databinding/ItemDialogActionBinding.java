/*
 * Wraps a layout whose top view is itself a TextView, so the binding holds only that one view and
 * does no child lookups.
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

public final class ItemDialogActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDialogActionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but not told to attach, so it returns the TextView itself,
    // which bind then wraps. A parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogActionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check here is the cast, which throws ClassCastException for any view that is not a
    // TextView.
    return new ItemDialogActionBinding((TextView) rootView);
  }
}
