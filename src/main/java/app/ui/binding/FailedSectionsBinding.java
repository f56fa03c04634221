/*
 * Binds the failed_sections layout: a LinearLayout root with a button, a loading container, a
 * RecyclerView and four text views. The two inflate overloads build the tree and pass its root to
 * bind. bind finds the seven children by id in a set order and constructs the binding, or throws
 * on the first id that has no view.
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
 * Binding for failed_sections: the root and the views its callers read, each found by the id of its name.
 */
public final class FailedSectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView sectionNames;

  @NonNull
  public final TextView errorMessage;

  /**
   * Assigns the arguments as given with no checks; only bind guarantees that none of them is null.
   */
  public FailedSectionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull LinearLayout loadingLayout, @NonNull RecyclerView recyclerView, @NonNull TextView tvSectionTitle, @NonNull TextView countText, @NonNull TextView sectionNames, @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.tvSectionTitle = tvSectionTitle;
    this.countText = countText;
    this.sectionNames = sectionNames;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedSectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, is used only for layout params at this point. The view is added
    // afterwards and only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.failed_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedSectionsBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the throw with id still set to the failing lookup. So with both
    // recyclerView and errorMessage absent, the message names recyclerView, the earlier of the
    // two.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.sectionNames;
      TextView sectionNames = ViewBindings.findChildViewById(rootView, id);
      if (sectionNames == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Only reached after all seven views were found. The root is cast to LinearLayout, which
      // fails if the layout's top view is of another type.
      return new FailedSectionsBinding((LinearLayout) rootView, actionButton, loadingLayout, recyclerView, tvSectionTitle, countText, sectionNames, errorMessage);
    }
    // Turns the failing numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
