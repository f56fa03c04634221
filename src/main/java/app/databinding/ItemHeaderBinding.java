/*
 * Holds the container, icon and label of a header row, stored once in final fields by the
 * constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemHeaderBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView label;

    public ItemHeaderBinding(final LinearLayout container,
            final ImageView icon, final TextView label) {
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
