/*
 * Gives typed access to the three views of the resource selection dialog layout: a
 * LinearProgressIndicator, a RecyclerView and a TextView. inflate loads
 * R.layout.dialog_plex_resource_selection and passes the tree to bind. bind resolves each view by
 * ID and refuses to build an instance if any is missing, so no public field is ever null. getRoot
 * returns the top-level LinearLayout.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melrelio.app.R;

public final class DialogPlexResourceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearProgressIndicator progressSaving;

  @NonNull
  public final RecyclerView recyclerViewResources;

  @NonNull
  public final TextView tvSelectionCount;

  private DialogPlexResourceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearProgressIndicator progressSaving,
      @NonNull RecyclerView recyclerViewResources, @NonNull TextView tvSelectionCount) {
    this.rootView = rootView;
    this.progressSaving = progressSaving;
    this.recyclerViewResources = recyclerViewResources;
    this.tvSelectionCount = tvSelectionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlexResourceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlexResourceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Attaching is done separately, so the
    // returned root is the inflated view itself. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_plex_resource_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlexResourceSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The IDs here are camel case and match the field names one to one. id is set before each
    // lookup, so the error path below reports the view whose absence caused the break.
    missingId: {
      id = R.id.progressSaving;
      LinearProgressIndicator progressSaving = ViewBindings.findChildViewById(rootView, id);
      if (progressSaving == null) {
        break missingId;
      }

      id = R.id.recyclerViewResources;
      RecyclerView recyclerViewResources = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResources == null) {
        break missingId;
      }

      id = R.id.tvSelectionCount;
      TextView tvSelectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionCount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Any other root type passes the lookups and then fails
      // this cast with ClassCastException.
      return new DialogPlexResourceSelectionBinding((LinearLayout) rootView, progressSaving,
          recyclerViewResources, tvSelectionCount);
    }
    // Turns the numeric ID into its full resource name. For example, when only the last lookup
    // fails, the name ends in id/tvSelectionCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
