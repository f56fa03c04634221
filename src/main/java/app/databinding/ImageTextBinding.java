/*
 * Holds a LinearLayout root, an ImageView, and title and subtitle TextViews as final fields. The
 * constructor takes root, image, title and subtitle in that order and stores each without checks.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextBinding {
    public final ImageView imageView;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public ImageTextBinding(LinearLayout rootLayout, ImageView imageView, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
