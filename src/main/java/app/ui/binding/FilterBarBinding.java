/*
 * Binds the filter_bar layout: a LinearLayout root holding a chip row and five text views. inflate
 * builds the tree and passes it to bind. bind resolves the six children by id in a fixed order,
 * then constructs the binding, or throws naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for filter_bar: the root and the views its callers read, each found by the id of its name.
 */
public final class FilterBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chipRow;

  @NonNull
  public final TextView clearChip;

  @NonNull
  public final TextView genreChip;

  @NonNull
  public final TextView kindChip;

  @NonNull
  public final TextView sortField;

  @NonNull
  public final TextView yearChip;

  /**
   * Plain assignment of the six views and root; callers that bypass bind must supply non-null
   * views themselves.
   */
  public FilterBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chipRow, @NonNull TextView clearChip, @NonNull TextView genreChip, @NonNull TextView kindChip, @NonNull TextView sortField, @NonNull TextView yearChip) {
    this.rootView = rootView;
    this.chipRow = chipRow;
    this.clearChip = clearChip;
    this.genreChip = genreChip;
    this.kindChip = kindChip;
    this.sortField = sortField;
    this.yearChip = yearChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached by the inflater.
    // Attaching happens below only on request, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBarBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks to the throw with id still naming it. Because chipRow is tried
    // first, a layout lacking chipRow and yearChip reports chipRow.
    missingId: {
      id = R.id.chipRow;
      LinearLayout chipRow = ViewBindings.findChildViewById(rootView, id);
      if (chipRow == null) {
        break missingId;
      }

      id = R.id.clearChip;
      TextView clearChip = ViewBindings.findChildViewById(rootView, id);
      if (clearChip == null) {
        break missingId;
      }

      id = R.id.genreChip;
      TextView genreChip = ViewBindings.findChildViewById(rootView, id);
      if (genreChip == null) {
        break missingId;
      }

      id = R.id.kindChip;
      TextView kindChip = ViewBindings.findChildViewById(rootView, id);
      if (kindChip == null) {
        break missingId;
      }

      id = R.id.sortField;
      TextView sortField = ViewBindings.findChildViewById(rootView, id);
      if (sortField == null) {
        break missingId;
      }

      id = R.id.yearChip;
      TextView yearChip = ViewBindings.findChildViewById(rootView, id);
      if (yearChip == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast fails with ClassCastException if the root view is not
      // a LinearLayout.
      return new FilterBarBinding((LinearLayout) rootView, chipRow, clearChip, genreChip, kindChip, sortField, yearChip);
    }
    // Converts the failing id to its resource name so the exception shows which view the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
