/*
 * Stores a LinearLayout root, an ImageView and two TextViews, title then subtitle, in final
 * fields. The constructor order is root, image, title, subtitle, and nothing is validated.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemImageBinding {
    public final ImageView imageView;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemImageBinding(LinearLayout rootLayout, ImageView imageView, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
