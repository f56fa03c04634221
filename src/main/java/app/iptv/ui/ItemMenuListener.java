/*
 * Per-item popup menu for one source on the manage screen. Every action works on the captured
 * entry and its sourceKey.
 */
package app.iptv.ui;

import android.content.Intent;

import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource entry;

    public ItemMenuListener(final IptvManageActivity iptvManageActivity, final PlayerSource entry) {
        this.activity = iptvManageActivity;
        this.entry = entry;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItemImpl) {
        final IptvManageActivity activity = this.activity;
        final PlayerSource entry = this.entry;
        final String sourceKey = entry.id;
        switch (menuItemImpl.getItemId()) {
            case 0: {
                // Item 0 runs SourceItemTask, passing the entry's sourceKey as launchTask's key
                // argument.
                activity.launchTask(sourceKey, new SourceItemTask(activity, entry));
                break;
            }
            case 1: {
                // Item 1 puts sourceKey in the source extra, so the edit screen gets the key of
                // this entry.
                activity.startActivity(new Intent(activity, IptvEditActivity.class).putExtra("source", sourceKey));
                break;
            }
            case 2: {
                // Ask for confirmation before removing the source.
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.iptv_item_remove_title);
                builder.setMessage(R.string.iptv_item_remove_message);
                builder.setNegativeButton(R.string.iptv_item_remove_cancel, null);
                builder.setPositiveButton(R.string.iptv_item_remove_confirm, new DeleteConfirmListener(activity, entry));
                builder.show();
                break;
            }
            default: {
                // Unknown ids do nothing.
                break;
            }
        }
        return true;
    }
}
