/*
 * Binds the footer layout: a LinearLayout root with an error text, a progress bar and a retry
 * button. inflate creates the tree and calls bind. bind finds the three children by id in a fixed
 * order and either builds the binding or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for footer: the paging footer of the discovery list, showing progress, or an error with a retry button.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerError;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final MaterialButton footerRetry;

  /**
   * Stores the three views and root as given; only bind checks that each was found.
   */
  public FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footerError, @NonNull ProgressBar footerProgress, @NonNull MaterialButton footerRetry) {
    this.rootView = rootView;
    this.footerError = footerError;
    this.footerProgress = footerProgress;
    this.footerRetry = footerRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses parent only to derive layout params during inflation. Attaching is done separately and
    // only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw, with id left on the view that was absent. If footerError
    // and footerRetry are both missing, footerError is reported, because it comes first.
    missingId: {
      id = R.id.footerError;
      TextView footerError = ViewBindings.findChildViewById(rootView, id);
      if (footerError == null) {
        break missingId;
      }

      id = R.id.footerProgress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.footerRetry;
      MaterialButton footerRetry = ViewBindings.findChildViewById(rootView, id);
      if (footerRetry == null) {
        break missingId;
      }

      // Reached after all three views were found. The root must be a LinearLayout, or the cast
      // throws.
      return new FooterBinding((LinearLayout) rootView, footerError, footerProgress, footerRetry);
    }
    // Maps the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
