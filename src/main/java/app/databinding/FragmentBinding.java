/*
 * Inflates the fragment layout, looks up six required child views by id, and wraps them with the
 * root LinearLayout in one holder whose fields are final. Callers use inflate to create the views
 * or bind to wrap a tree they already have. Both paths end in bind, which either returns a
 * complete binding or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for fragment: the root and the views its callers read, each found by the id of its name.
 */
public final class FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final RecyclerView sectionsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Only assigns fields; bind is the path that checks that each view exists before calling it.
   */
  public FragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout, @NonNull TextView errorText, @NonNull ProgressBar progressBar, @NonNull MaterialButton retryButton, @NonNull RecyclerView sectionsRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.sectionsRecyclerView = sectionsRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params and the returned view is the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinding bind(@NonNull View rootView) {
    // Each step writes the id before its lookup, so after any break this variable still names the
    // view that was missing. The lookups run in field-name order, and the first absent one is the
    // one reported.
    int id;
    missingId: {
      id = R.id.errorLayout;
      // A view with the right id but another class fails the typed assignment with
      // ClassCastException rather than reaching the null check.
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.sectionsRecyclerView;
      RecyclerView sectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentBinding((LinearLayout) rootView, errorLayout, errorText, progressBar, retryButton, sectionsRecyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the int id into its full resource name; for example, a missing
    // progress bar gives a message ending in ":id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
