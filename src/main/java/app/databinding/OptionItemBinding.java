/*
 * Binds the option_item layout: a LinearLayout root with a MaterialCardView, an icon, a name
 * label, a progress bar and a text view. Either inflate overload builds the tree and calls bind,
 * which resolves the five children by id from card to sourceSpecification. A missing child aborts
 * with an exception that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melrelio.app.R;

/**
 * Binding for option_item: the root and the views its callers read, each found by the id of its name.
 */
public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar playingProgress;

  @NonNull
  public final TextView sourceSpecification;

  /**
   * Assigns without validation; views from outside bind must already match the layout's roles.
   */
  public OptionItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull TextView name, @NonNull ProgressBar playingProgress, @NonNull TextView sourceSpecification) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.name = name;
    this.playingProgress = playingProgress;
    this.sourceSpecification = sourceSpecification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is never requested from the inflater; addView handles it when attachToParent is true,
   * which is why parent must then be non-null.
   */
  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since findChildViewById is generic, a view found under this id that is not a
      // MaterialCardView fails with ClassCastException at this assignment, not with the
      // missing-view error.
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playingProgress;
      ProgressBar playingProgress = ViewBindings.findChildViewById(rootView, id);
      if (playingProgress == null) {
        break missingId;
      }

      id = R.id.sourceSpecification;
      TextView sourceSpecification = ViewBindings.findChildViewById(rootView, id);
      if (sourceSpecification == null) {
        break missingId;
      }

      // Only after all five lookups succeed. The root must be a LinearLayout or the cast throws.
      return new OptionItemBinding((LinearLayout) rootView, card, icon, name, playingProgress, sourceSpecification);
    }
    // For example, if playingProgress is absent, id is still R.id.playingProgress, and its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
