/*
 * Forwards a click to the owner's onItemClick callback with the holder's item, read when the click
 * happens so it follows the holder's current binding.
 */
package app.continuewatching;

import android.view.View;

import app.data.model.LibrarySection;

import kotlin.jvm.functions.Function1;

public final class ItemHolderClickListener implements View.OnClickListener {
    public final GuideComposableContent owner;
    public final CatalogAuthConfig holder;

    public ItemHolderClickListener(GuideComposableContent owner, CatalogAuthConfig holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        GuideComposableContent fragment = owner;
        Function1 onItemClick = fragment.onItemClick;
        CatalogAuthConfig viewHolder = holder;
        LibrarySection item = viewHolder.item;
        // With no item on the holder, the click is ignored and the callback never runs.
        if (item == null) return;
        onItemClick.invoke(item);
    }
}
