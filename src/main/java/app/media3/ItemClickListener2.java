/*
 * A dialog click listener that ignores which dialog and button fired. Every click applies the
 * stored action to the stored PlaybackRecord.
 */
package app.media3;

import android.content.DialogInterface;

import app.media.PlaybackRecord;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener2 implements DialogInterface.OnClickListener {
    public final Function1 action;
    public final PlaybackRecord item;

    public ItemClickListener2(Function1 action, PlaybackRecord playbackRecord) {
        this.action = action;
        this.item = playbackRecord;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.action.invoke(this.item);
    }
}
