/*
 * Dialog click listener that passes its fixed item to the listener function whichever button or
 * position was clicked, because the index argument is ignored.
 */
package app.feed;

import android.content.DialogInterface;

import app.media.model.ShapeDetails;

import kotlin.jvm.functions.Function1;

public final class DialogItemClick implements DialogInterface.OnClickListener {

    public final Function1 listener;

    public final ShapeDetails item;

    public DialogItemClick(Function1 listener, ShapeDetails item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.listener.invoke(this.item);
    }
}
