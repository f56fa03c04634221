/*
 * Binds the item_cloud_source_picker layout, a LinearLayout with a logo image and a name text, to
 * two final fields. The inflate overloads create the row and pass it to bind. bind requires both
 * children and otherwise throws, naming the missing one.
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

public final class ItemCloudSourcePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view passed in, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sourcePickerLogo;

  @NonNull
  public final TextView sourcePickerName;

  private ItemCloudSourcePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sourcePickerLogo, @NonNull TextView sourcePickerName) {
    this.rootView = rootView;
    this.sourcePickerLogo = sourcePickerLogo;
    this.sourcePickerName = sourcePickerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudSourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attachment, leaving the root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudSourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_source_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudSourcePickerBinding bind(@NonNull View rootView) {
    int id;
    // source_picker_logo is checked before source_picker_name. A break keeps the failed id for the
    // message below.
    missingId: {
      id = R.id.source_picker_logo;
      ImageView sourcePickerLogo = ViewBindings.findChildViewById(rootView, id);
      if (sourcePickerLogo == null) {
        break missingId;
      }

      id = R.id.source_picker_name;
      TextView sourcePickerName = ViewBindings.findChildViewById(rootView, id);
      if (sourcePickerName == null) {
        break missingId;
      }

      return new ItemCloudSourcePickerBinding((LinearLayout) rootView, sourcePickerLogo,
          sourcePickerName);
    }
    // Example: a layout missing the name text produces package:id/source_picker_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
