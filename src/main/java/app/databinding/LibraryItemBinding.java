/*
 * Inflates the library_item layout and pairs its root LinearLayout with an icon, name and path
 * text, and a remove button. Both inflate overloads lead into bind. bind looks up the four ids in
 * order and either builds the binding or throws naming the first missing id, so callers never get
 * a partly filled instance.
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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for library_item: the root and the views its callers read, each found by the id of its name.
 */
public final class LibraryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView sourceName;

  @NonNull
  public final TextView sourcePath;

  public LibraryItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton removeButton, @NonNull ImageView sourceIcon, @NonNull TextView sourceName, @NonNull TextView sourcePath) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
    this.sourcePath = sourcePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent-derived layout params until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the returned view is the item root. When attachToParent is true the
    // root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.removeButton;
      // The generic lookup takes MaterialButton from the assignment, so a view with this id but
      // another class throws ClassCastException here instead of breaking out.
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.sourceIcon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.sourceName;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      id = R.id.sourcePath;
      TextView sourcePath = ViewBindings.findChildViewById(rootView, id);
      if (sourcePath == null) {
        break missingId;
      }

      return new LibraryItemBinding((LinearLayout) rootView, removeButton, sourceIcon, sourceName, sourcePath);
    }
    // Runs only after a break, when id holds the failing lookup's id. For example, it holds
    // R.id.sourceName when the name text is absent, and getResourceName expands that into the full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
