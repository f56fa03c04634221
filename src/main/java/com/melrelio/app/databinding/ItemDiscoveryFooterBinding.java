/*
 * Binds a list footer that holds an error label, a progress bar and a retry button inside a
 * LinearLayout. Objects are built only through inflate or bind. bind requires all three children
 * and reports the first missing one by its resource name. The binding itself does not choose which
 * of the three views is shown.
 */
package com.melrelio.app.databinding;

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

public final class ItemDiscoveryFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton retry;

  private ItemDiscoveryFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView error,
      @NonNull ProgressBar progress, @NonNull MaterialButton retry) {
    this.rootView = rootView;
    this.error = error;
    this.progress = progress;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated LinearLayout is what the inflater returns here, since attaching is done
    // separately below. The parent only shapes the layout parameters unless attachToParent asks
    // for addView.
    View root = inflater.inflate(R.layout.item_discovery_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The error label is checked first, then the progress bar, then the retry button. The
      // exception names whichever of these fails first in that order.
      id = R.id.footerError;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.footerProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.footerRetry;
      // The lookup returns whatever view type the variable declares. A view with this id that is
      // not a MaterialButton therefore fails with ClassCastException at this assignment rather
      // than producing null.
      MaterialButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ItemDiscoveryFooterBinding((LinearLayout) rootView, error, progress, retry);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into the text of
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
