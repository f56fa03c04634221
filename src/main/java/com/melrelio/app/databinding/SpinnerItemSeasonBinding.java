/*
 * Wraps the spinner_item_season layout, whose root view is itself a TextView, so getRoot and
 * seasonText return the same view. Both inflate overloads build the view tree without attaching
 * it, add it to the parent only on request, and then pass the root to bind, which casts it and
 * builds the binding.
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

public final class SpinnerItemSeasonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView seasonText;

  private SpinnerItemSeasonBinding(@NonNull TextView rootView, @NonNull TextView seasonText) {
    this.rootView = rootView;
    this.seasonText = seasonText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand means bind always gets the inflated root, not
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.spinner_item_season, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSeasonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView seasonText = (TextView) rootView;

    return new SpinnerItemSeasonBinding((TextView) rootView, seasonText);
  }
}
