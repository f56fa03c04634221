/*
 * Gives typed access to the filter_bar_data layout. inflate builds the view tree and passes it to
 * bind, which finds six required children by id and stores them with the root. A layout lacking
 * any of them fails in bind, so bind never returns a binding with a missing view.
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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for filter_bar_data: the root and the views its callers read, each found by the id of its name.
 */
public final class FilterBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final LinearLayout dotDivider;

  @NonNull
  public final TextView genreChip;

  @NonNull
  public final TextView kindChip;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final TextView yearChip;

  /**
   * Takes the views as given; bind is the path that checks them against the layout.
   */
  public FilterBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton clearButton, @NonNull LinearLayout dotDivider, @NonNull TextView genreChip, @NonNull TextView kindChip, @NonNull MaterialButton sortButton, @NonNull TextView yearChip) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.dotDivider = dotDivider;
    this.genreChip = genreChip;
    this.kindChip = kindChip;
    this.sortButton = sortButton;
    this.yearChip = yearChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that parent still supplies the layout params, then it
    // is added by hand. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.filter_bar_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so breaking out of this block reports exactly that
    // one. The lookups stop at the first miss.
    missingId: {
      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.dotDivider;
      LinearLayout dotDivider = ViewBindings.findChildViewById(rootView, id);
      if (dotDivider == null) {
        break missingId;
      }

      id = R.id.genreChip;
      TextView genreChip = ViewBindings.findChildViewById(rootView, id);
      if (genreChip == null) {
        break missingId;
      }

      id = R.id.kindChip;
      TextView kindChip = ViewBindings.findChildViewById(rootView, id);
      if (kindChip == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.yearChip;
      TextView yearChip = ViewBindings.findChildViewById(rootView, id);
      if (yearChip == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new FilterBarBinding((LinearLayout) rootView, clearButton, dotDivider, genreChip, kindChip, sortButton, yearChip);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
