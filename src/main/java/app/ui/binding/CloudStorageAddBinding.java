/*
 * Wraps the add-storage screen: a coordinator root with an app bar, a custom toolbar and a
 * LinearLayout container. inflate creates the layout from cloud_storage_add and passes it to bind,
 * which finds app bar, container and toolbar in that order and builds the binding only when all
 * three exist. A missing child throws with its resource name, and a root that is not a
 * CoordinatorLayout fails at the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;
import com.melrelio.app.R;

/**
 * Binding for cloud_storage_add: the root and the views its callers read, each found by the id of its name.
 */
public final class CloudStorageAddBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout container;

  /**
   * A custom toolbar class; the view with id toolbar has to be of this type, since the assignment
   * in bind checks the class.
   */
  @NonNull
  public final HMToolbar toolbar;

  public CloudStorageAddBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout container, @NonNull HMToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudStorageAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudStorageAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; parent only supplies layout
    // params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud_storage_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudStorageAddBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on a break, it holds the id of the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      HMToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups returned a view.
      return new CloudStorageAddBinding((CoordinatorLayout) rootView, appBar, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing view, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
