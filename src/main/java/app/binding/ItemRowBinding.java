/*
 * Groups a list row's LinearLayout root with its icon, title and subtitle, each assigned once at
 * construction.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemRowBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public ItemRowBinding(LinearLayout rootView, ImageView icon, TextView textView, TextView textView2) {
        this.root = rootView;
        this.icon = icon;
        this.title = textView;
        this.subtitle = textView2;
    }
}
