/*
 * Wraps a resource selection dialog: a LinearLayout root with a linear progress indicator, a
 * RecyclerView of resources and a text for the selection count. bind finds the three children by
 * ids that differ from the field names and throws naming the first missing one.
 */
package app.ui.binding;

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

/**
 * Binding for dialog_plex_resource_selection: the saving progress, the resource list and the selection count.
 */
public final class DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id progressSaving.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * Found under the id recyclerViewResources.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found under the id tvSelectionCount.
   */
  @NonNull
  public final TextView countLabel;

  public DialogBinding(@NonNull LinearLayout rootView, @NonNull LinearProgressIndicator progress, @NonNull RecyclerView recyclerView, @NonNull TextView countLabel) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.countLabel = countLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the result is the dialog's root; parent only lends layout
    // params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.dialog_plex_resource_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Order is progress, list, count; id keeps the last id tried, so a break reports the first of
    // these that is absent.
    int id;
    missingId: {
      id = R.id.progressSaving;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerViewResources;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSelectionCount;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      // Reached once all three children exist; the cast throws if the root is not a LinearLayout.
      return new DialogBinding((LinearLayout) rootView, progress, recyclerView, countLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
