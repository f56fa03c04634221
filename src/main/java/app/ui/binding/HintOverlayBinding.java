/*
 * Binds the hint_overlay layout: a FrameLayout root with one ImageView child. inflate builds the
 * tree and passes it to bind. bind finds the image by id and constructs the binding, or throws
 * naming that id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for hint_overlay: the start-up overlay laid over the decor view, and its image.
 */
public final class HintOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView secondaryImage;

  public HintOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView secondaryImage) {
    this.rootView = rootView;
    this.secondaryImage = secondaryImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params for the root during inflation; adding to it happens only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.hint_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup, so a failure here always reports secondaryImage.
    missingId: {
      id = R.id.secondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout and fails if the layout's top view is another type.
      return new HintOverlayBinding((FrameLayout) rootView, secondaryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
