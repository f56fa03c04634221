/*
 * Forwards a click to the owner's onItemClick callback with the holder's selectedItem as read at
 * click time, so the listener follows whatever item the holder currently carries.
 */
package app.continuewatching;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    public final GuideComposableContent owner;
    public final FetchGuideAction holder;

    public ItemClickListener(GuideComposableContent owner, FetchGuideAction holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Function1 function1 = owner.onItemClick;
        FetchGuideAction viewHolder = holder;
        LibrarySection item = viewHolder.selectedItem;
        // With no item bound yet, the click is dropped and the callback is never invoked.
        if (item == null) return;
        function1.invoke(item);
    }

}
