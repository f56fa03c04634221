/*
 * Click handler that forwards its ItemCommand to the ManageListAdapter's onManageClick callback.
 */
package app.library.ui;

import android.view.View;

import app.model.ItemCommand;

public final class ItemClickListener implements View.OnClickListener {
    public final ManageListAdapter handler;
    public final ItemCommand item;

    public ItemClickListener(ManageListAdapter manageListAdapter, ItemCommand itemCommand) {
        this.handler = manageListAdapter;
        this.item = itemCommand;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, and the clicked view is not used.
        this.handler.onManageClick.invoke(this.item);
    }
}
