/*
 * Groups a compact row's LinearLayout root with its icon and title.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemCompactBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;

    public ItemCompactBinding(LinearLayout rootView, ImageView icon, TextView textView) {
        this.root = rootView;
        this.icon = icon;
        this.title = textView;
    }
}
