/*
 * Sends each click to the adapter's retryListener with the TextRecord captured when the listener
 * was created, ignoring which view was clicked.
 */
package app.media3;

import android.view.View;

import app.media.TextRecord;

public final class ItemInvokeClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;
    public final TextRecord item;

    public ItemInvokeClickListener(HomeSectionAdapter screen, TextRecord item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.screen.retryListener.invoke(this.item);
    }
}
