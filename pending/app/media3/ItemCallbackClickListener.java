/*
 * Forwards a click to the adapter's sectionClickListener with the TextRecord fixed when the
 * listener was built, whichever view it is later attached to.
 */
package app.media3;

import android.view.View;

import app.media.TextRecord;

public final class ItemCallbackClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;
    public final TextRecord item;

    public ItemCallbackClickListener(HomeSectionAdapter screen, TextRecord item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.screen.sectionClickListener.invoke(this.item);
    }
}
