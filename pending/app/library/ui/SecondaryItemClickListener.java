/*
 * Second click handler with the same behavior: it passes its ItemCommand to the adapter's
 * onManageClick callback.
 */
package app.library.ui;

import android.view.View;

import app.model.ItemCommand;

public final class SecondaryItemClickListener implements View.OnClickListener {
    public final ManageListAdapter handler;
    public final ItemCommand item;

    public SecondaryItemClickListener(ManageListAdapter manageListAdapter, ItemCommand itemCommand) {
        this.handler = manageListAdapter;
        this.item = itemCommand;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and only the stored command is sent.
        this.handler.onManageClick.invoke(this.item);
    }
}
