/*
 * Forwards a click to the owner's onAction callback, passing the holder's selectedItem as read at
 * click time rather than when the listener was created.
 */
package app.continuewatching;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

public final class ItemActionClickListener implements View.OnClickListener {
    public final GuideComposableContent owner;
    public final FetchGuideAction holder;

    public ItemActionClickListener(GuideComposableContent owner, FetchGuideAction holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Function1 function1 = owner.onAction;
        FetchGuideAction viewHolder = holder;
        LibrarySection item = viewHolder.selectedItem;
        // A null selection ends the click without calling onAction.
        if (item == null) return;
        function1.invoke(item);
    }
}
