/*
 * Groups a card root with its icon and title so an adapter can fill them without looking up views
 * again.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardItemBinding {
    public final CardView root;
    public final ImageView icon;
    public final TextView title;

    public CardItemBinding(CardView rootView, ImageView icon, TextView textView) {
        this.root = rootView;
        this.icon = icon;
        this.title = textView;
    }
}
