/*
 * Binds cloud_qr_login, a sign-in layout with a QR card holding its image, progress and error
 * views, plus status, hint, URL and code texts. Unlike the sibling bindings, bind looks up all
 * nine views in a loop over an id array. It then casts each one by its position when it builds the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melrelio.app.R;

/**
 * Binding for cloud_qr_login: the root and the views its callers read, each found by the id of its name.
 */
public final class CloudQrLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qrContainer;

  @NonNull
  public final FrameLayout qrCard;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ProgressBar qrProgress;

  @NonNull
  public final TextView qrError;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView browserHint;

  @NonNull
  public final TextView verificationUrl;

  @NonNull
  public final TextView userCode;

  public CloudQrLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout qrContainer, @NonNull FrameLayout qrCard,
      @NonNull ImageView qrImage, @NonNull ProgressBar qrProgress, @NonNull TextView qrError, @NonNull TextView statusText,
      @NonNull TextView browserHint, @NonNull TextView verificationUrl, @NonNull TextView userCode) {
    this.rootView = rootView;
    this.qrContainer = qrContainer;
    this.qrCard = qrCard;
    this.qrImage = qrImage;
    this.qrProgress = qrProgress;
    this.qrError = qrError;
    this.statusText = statusText;
    this.browserHint = browserHint;
    this.verificationUrl = verificationUrl;
    this.userCode = userCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudQrLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudQrLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent only supplies layout params at inflate time; the root is added afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cloud_qr_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudQrLoginBinding bind(@NonNull View rootView) {
    // Each id's position must match the cast at the same index below, views[0] as qrContainer
    // through views[8] as userCode. Swapping ids without the casts binds wrong views or throws
    // ClassCastException.
    int[] ids = {R.id.qrContainer, R.id.qrCard, R.id.qrImage, R.id.qrProgress, R.id.qrError, R.id.statusText,
        R.id.browserHint, R.id.verificationUrl, R.id.userCode};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop throws at the first missing id: with qrError absent, the message names qrError
      // and statusText onward are never looked up.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every slot is non-null once the loop ends, so these casts fail only when a view's type
    // differs from its field's.
    return new CloudQrLoginBinding((LinearLayout) rootView, (LinearLayout) views[0], (FrameLayout) views[1],
        (ImageView) views[2], (ProgressBar) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
        (TextView) views[7], (TextView) views[8]);
  }
}
