/*
 * Binds the views of the item_media_server_manage_row layout to typed fields, so callers can reach
 * the row's two icons, divider and name text without repeated lookups. Both inflate overloads end
 * in bind. bind resolves each child by ID, stops at the first one it cannot find, and builds the
 * instance only after every lookup has passed, so a returned binding has every field set.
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

public final class ItemMediaServerManageRowBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, whose return type is narrowed from
   * View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView manageIcon;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView sourceName;

  private ItemMediaServerManageRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView manageIcon, @NonNull ImageView sourceIcon, @NonNull View divider,
      @NonNull TextView sourceName) {
    this.rootView = rootView;
    this.manageIcon = manageIcon;
    this.sourceIcon = sourceIcon;
    this.divider = divider;
    this.sourceName = sourceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaServerManageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaServerManageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the next lines. A true flag with a null parent therefore fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_media_server_manage_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaServerManageRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID so the error below can name it.
    int id;
    missingId: {
      id = R.id.ivManage;
      ImageView manageIcon = ViewBindings.findChildViewById(rootView, id);
      if (manageIcon == null) {
        break missingId;
      }

      id = R.id.ivSourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.rowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvSourceName;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a LinearLayout
      // raises ClassCastException rather than the missing-view error.
      return new ItemMediaServerManageRowBinding((LinearLayout) rootView, manageIcon, sourceIcon,
          divider, sourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
