package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for hint_overlay: the root and the views its callers read, each found by the id of its name.
 */
public final class HintOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout homeTabBar;

  @NonNull
  public final ImageView secondaryImage;

  public HintOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView backdrop, @NonNull LinearLayout contentLayout, @NonNull LinearLayout homeTabBar, @NonNull ImageView secondaryImage) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.contentLayout = contentLayout;
    this.homeTabBar = homeTabBar;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.hint_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.homeTabBar;
      LinearLayout homeTabBar = ViewBindings.findChildViewById(rootView, id);
      if (homeTabBar == null) {
        break missingId;
      }

      id = R.id.secondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      return new HintOverlayBinding((LinearLayout) rootView, backdrop, contentLayout, homeTabBar, secondaryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
