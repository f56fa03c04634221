/*
 * Inflates the manage_item layout and finds a type icon, a title, a count text, a selection
 * indicator and a primary action view under the root LinearLayout. inflate delegates to bind after
 * optional attaching. bind checks the five ids in order and throws on the first missing one, so a
 * returned binding never holds a null field.
 */
package app.databinding;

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

/**
 * Binding for manage_item: the root and the views its callers read, each found by the id of its name.
 */
public final class ManageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTypeIcon;

  /**
   * Declared as plain View, so any view class carrying this id satisfies bind. Callers get only
   * View methods on it, such as click listeners, without a cast.
   */
  @NonNull
  public final View primaryAction;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCount;

  public ManageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTypeIcon, @NonNull View primaryAction, @NonNull ImageView selectedIndicator, @NonNull TextView title, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.primaryAction = primaryAction;
    this.selectedIndicator = selectedIndicator;
    this.title = title;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other inflate paths, the parent supplies layout params only and attaching happens
    // explicitly, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTypeIcon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.primaryAction;
      // The lookup takes View here, so unlike the other four steps no class mismatch can make it
      // throw; only an absent id breaks out.
      View primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.selectedIndicator;
      ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ManageItemBinding((LinearLayout) rootView, ivTypeIcon, primaryAction, selectedIndicator, title, tvCount);
    }
    // id holds whichever lookup failed, such as R.id.tvCount when only the count text is missing,
    // and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
