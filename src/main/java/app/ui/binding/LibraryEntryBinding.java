/*
 * Wraps an inflated library_entry layout as a ViewBinding with its LinearLayout root, an action
 * button, two images and two text views. bind finds them under the root through nested checks
 * rather than a labeled block, with the same outcome. The binding is built only when all five
 * exist; otherwise a NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for library_entry: the root and the views its callers read, each found by the id of its name.
 */
public final class LibraryEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView selectedIndicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  public LibraryEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton,
      @NonNull TextView countText, @NonNull ImageView selectedIndicator, @NonNull TextView title,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.countText = countText;
    this.selectedIndicator = selectedIndicator;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses parent for layout parameters without attaching; addView attaches only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.library_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryEntryBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and left at the failed one, so falling out of the
    // nested ifs reaches the throw with the right id.
    int id = R.id.actionButton;
    ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
    // Each success opens the next lookup; a null skips every deeper level, so with
    // selectedIndicator absent, title and typeIcon are never searched.
    if (actionButton != null) {
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText != null) {
        id = R.id.selectedIndicator;
        ImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
        if (selectedIndicator != null) {
          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(rootView, id);
          if (title != null) {
            id = R.id.typeIcon;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon != null) {
              // Reached only from the innermost level, once all five views are non-null.
              return new LibraryEntryBinding((LinearLayout) rootView, actionButton, countText,
                  selectedIndicator, title, typeIcon);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
