package app.mediaserver.ui;

import android.view.View;

/**
 * Setting it makes the view clickable while clicks do nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // only reads a static field; the click has no effect
        int i = HeaderViewHolder.VIEW_TYPE;
    }
}
