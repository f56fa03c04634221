/*
 * Wraps an inflated item_action layout as a ViewBinding that exposes its LinearLayout root and
 * eight required child views. Both inflate overloads end in bind, which looks the views up under
 * the root in a fixed order. It either builds the binding from all of them or throws, naming the
 * first id it could not find.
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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for item_action: the root and the views its callers read, each found by the id of its name.
 */
public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Stores the views as given, without the lookups and null checks that bind performs before
   * calling it.
   */
  public ItemActionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull RecyclerView itemsList, @NonNull LinearLayout loadingLayout, @NonNull RecyclerView recyclerView, @NonNull TextView tvSectionTitle, @NonNull LinearLayout contentLayout, @NonNull LinearLayout errorLayout, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.itemsList = itemsList;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.tvSectionTitle = tvSectionTitle;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout parameters from parent
    // without adding it; addView then attaches it only on request, and needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // id is set before every lookup and left unchanged on failure, so after a break it names the
    // missing view.
    int id;
    // The first null lookup breaks out of this labeled block and skips every later id; if
    // loadingLayout is absent, recyclerView and the four after it are never searched and the
    // message names loadingLayout.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemActionBinding((LinearLayout) rootView, actionButton, itemsList, loadingLayout, recyclerView, tvSectionTitle, contentLayout, errorLayout, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
