/*
 * Forwards a card click to the card's onItemClick callback, passing the card's current
 * PlaybackRecord.
 */
package app.ui.widget;

import android.view.View;

import app.media.PlaybackRecord;

import kotlin.jvm.functions.Function1;

/**
 * Click listener that invokes onItemClick callback with the bound PlaybackRecord.
 */
public final class ClickNotifier implements View.OnClickListener {
    public final MediaCardView holder;

    public ClickNotifier(MediaCardView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Both media and the callback are read at click time, so rebinding the card changes what
        // gets sent. If either one is null, the click is ignored.
        PlaybackRecord record = holder.media;
        if (record != null) {
            kotlin.jvm.functions.Function1 callback = holder.onItemClick;
            if (callback != null) {
                callback.invoke(record);
            }
        }
    }
}
