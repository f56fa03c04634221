/*
 * Gives typed access to the dialog_source_list layout. inflate builds the view tree and hands its
 * root to bind. bind finds the count text and the source list under that root and wraps them, with
 * the root, in a holder whose fields never change. If either child is missing, bind throws rather
 * than leaving a field null.
 */
package app.databinding;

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
import com.melrelio.app.R;

/**
 * Binding for dialog_source_list: the root and the views its callers read, each found by the id of its name.
 */
public final class DialogSourceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView sourceList;

  public DialogSourceListBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull RecyclerView sourceList) {
    this.rootView = rootView;
    this.countText = countText;
    this.sourceList = sourceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSourceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSourceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent create the root's layout params. The
    // attach itself happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_source_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSourceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.sourceList;
      RecyclerView sourceList = ViewBindings.findChildViewById(rootView, id);
      if (sourceList == null) {
        break missingId;
      }

      return new DialogSourceListBinding((LinearLayout) rootView, countText, sourceList);
    }
    // Reached only by a break, so id holds the first failed lookup. For example, if countText was
    // found but the list was not, this names R.id.sourceList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
