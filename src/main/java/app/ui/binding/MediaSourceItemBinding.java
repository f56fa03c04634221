/*
 * Groups a LinearLayout root with an icon and two text views for one media source; there is no
 * inflate or bind, so the views arrive unchecked through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class MediaSourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  public MediaSourceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView labelText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelText = labelText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
