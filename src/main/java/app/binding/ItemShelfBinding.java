/*
 * Inflates the item_shelf layout, looks up its icon and RecyclerView by id, and wraps both in a
 * ViewBinding. Both inflate overloads end in bind. bind fails at once, giving the missing view's
 * resource name, when either id is absent. The one-argument inflate covers the case with no parent
 * and nothing attached.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for item_shelf: the root and the views its callers read, each found by the id of its name.
 */
public final class ItemShelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemShelfBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to inflate. With true, inflate would return parent instead of the
    // layout's own root. This way root gets parent's layout params, is added by hand below, and
    // bind runs on the layout's root.
    View root = inflater.inflate(R.layout.item_shelf, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShelfBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id of the view
    // that was not found. Reaching the return means both views were found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ItemShelfBinding((LinearLayout) rootView, icon, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
