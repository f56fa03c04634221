/*
 * Holds a material card with its icon, title and subtitle. The card doubles as the item's root
 * view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemCardBinding {
    /**
     * There is no separate root field; getRoot returns this card.
     */
    public final MaterialCardView card;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public ItemCardBinding(MaterialCardView rootView, ImageView icon, TextView textView, TextView textView2) {
        this.card = rootView;
        this.icon = icon;
        this.title = textView;
        this.subtitle = textView2;
    }

    /** The card, as the root view of the item. */
    public MaterialCardView getRoot() {
        return card;
    }
}
