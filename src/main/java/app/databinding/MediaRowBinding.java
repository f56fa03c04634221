/*
 * Binds the media_row layout, whose LinearLayout root carries a manage button, a type icon, a
 * progress bar and two text views. Inflation and binding run in sequence: inflate creates the
 * tree, then bind resolves the five children by id from btnManage through tvTitle. The first
 * missing one ends binding with an exception naming it.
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
import com.google.android.material.button.MaterialButton;
import com.melrelio.app.R;

/**
 * Binding for media_row: the root and the views its callers read, each found by the id of its name.
 */
public final class MediaRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnManage;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain field assignment. Callers that build the binding by hand are responsible for passing
   * views that belong to the same row.
   */
  public MediaRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnManage, @NonNull ImageView ivTypeIcon, @NonNull ProgressBar progress, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnManage = btnManage;
    this.ivTypeIcon = ivTypeIcon;
    this.progress = progress;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false so the parent only supplies layout params. When
   * attachToParent is true, parent.addView does the attaching and parent cannot be null.
   */
  @NonNull
  public static MediaRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaRowBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once control breaks out it identifies the failing view.
    int id;
    missingId: {
      id = R.id.btnManage;
      MaterialButton btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.ivTypeIcon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found. The root itself is cast to LinearLayout, which fails with
      // ClassCastException for any other root type.
      return new MediaRowBinding((LinearLayout) rootView, btnManage, ivTypeIcon, progress, tvCount, tvTitle);
    }
    // For example, if tvCount cannot be found, id is still R.id.tvCount, and its resource name
    // goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
