package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds a CardView, an ImageView and a TextView as final fields set once by the constructor, with
 * no lookup or null check.
 */
public final class CardBinding {
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView textView;

    public CardBinding(CardView cardView, ImageView imageView, TextView textView) {
        this.cardView = cardView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
