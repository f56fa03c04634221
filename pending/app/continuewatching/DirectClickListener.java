/*
 * Calls the owner's onAction callback with the item fixed when this listener was built. No null
 * check is made, so the callback receives whatever was passed to the constructor.
 */
package app.continuewatching;

import android.view.View;

import app.data.model.LibrarySection;

public final class DirectClickListener implements View.OnClickListener {
    public final GuideComposableContent owner;
    public final LibrarySection item;

    public DirectClickListener(GuideComposableContent owner, LibrarySection item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.onAction.invoke(item);
    }
}
