/*
 * Stores a LinearLayout root, a ShapeableImageView, and title and subtitle TextViews in final
 * fields. The constructor assigns each argument as passed, in the order root, image, title,
 * subtitle, with no lookup or null check.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageBinding {
    public final ShapeableImageView imageView;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public ShapeImageBinding(LinearLayout rootLayout, ShapeableImageView imageView, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
