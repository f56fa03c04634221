/*
 * Click listener whose onClick makes no call and changes no state.
 */
package app.media3;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int unused = ShelfViewHolder.DEFAULT_SPACING;
    }
}
