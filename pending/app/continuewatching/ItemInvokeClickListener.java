/*
 * Calls the owner's onItemClick callback with the item captured at construction, rather than
 * reading any holder state when the click arrives.
 */
package app.continuewatching;

import android.view.View;

import app.data.model.LibrarySection;

public final class ItemInvokeClickListener implements View.OnClickListener {
    public final GuideComposableContent owner;
    public final LibrarySection item;

    public ItemInvokeClickListener(GuideComposableContent owner, LibrarySection item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.onItemClick.invoke(item);
    }
}
