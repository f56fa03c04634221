package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for a material card layout.
 *
 * <p>This class holds references to the MaterialCardView, ImageView, and two TextView widgets
 * defined in the corresponding XML layout file.
 *
 */
public final class MaterialCardBinding {
    public final MaterialCardView cardView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The arguments map one-to-one, in order, onto the fields, and none are null-checked.
     */
    public MaterialCardBinding(MaterialCardView cardView, ImageView imageView, TextView titleText, TextView subtitleText) {
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
