/*
 * Wraps the continue watching item: a LinearLayout with a section title, an action button, two
 * RecyclerViews, two action views typed only as View, loading, empty and error layouts, and an
 * error text. inflate creates the layout and passes it to bind, which looks up all ten children in
 * a fixed order and throws at the first one it cannot find. The constructor only stores its
 * arguments, so code that builds a binding directly must supply every view itself.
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
 * Binding for continue_watching_item: the root and the views its callers read, each found by the id of its name.
 */
public final class ContinueWatchingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * One of two separate RecyclerViews in this layout; itemsList and recyclerView are found under
   * different ids.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this id; callers cast it to use
   * anything beyond View.
   */
  @NonNull
  public final View primaryAction;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Like primaryAction, held as a plain View whatever its class in the layout.
   */
  @NonNull
  public final View secondaryAction;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView errorText;

  public ContinueWatchingItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull RecyclerView itemsList, @NonNull LinearLayout loadingLayout, @NonNull View primaryAction, @NonNull RecyclerView recyclerView, @NonNull View secondaryAction, @NonNull TextView tvSectionTitle, @NonNull LinearLayout errorLayout, @NonNull LinearLayout emptyLayout, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.itemsList = itemsList;
    this.loadingLayout = loadingLayout;
    this.primaryAction = primaryAction;
    this.recyclerView = recyclerView;
    this.secondaryAction = secondaryAction;
    this.tvSectionTitle = tvSectionTitle;
    this.errorLayout = errorLayout;
    this.emptyLayout = emptyLayout;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueWatchingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; parent supplies layout params,
    // and the root is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.continue_watching_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueWatchingItemBinding bind(@NonNull View rootView) {
    // id is set before each of the ten lookups; if loadingLayout is the first absent view,
    // actionButton and itemsList are found, the third step breaks, and the message names
    // loadingLayout.
    int id;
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

      id = R.id.primaryAction;
      // A plain View target means only a missing id can fail here; no class mismatch is possible.
      View primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      View secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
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

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // All ten children were found; the cast throws if the root is not a LinearLayout.
      return new ContinueWatchingItemBinding((LinearLayout) rootView, actionButton, itemsList, loadingLayout, primaryAction, recyclerView, secondaryAction, tvSectionTitle, errorLayout, emptyLayout, errorText);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
