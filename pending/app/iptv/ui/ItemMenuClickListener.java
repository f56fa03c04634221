/*
 * Handles a choice from a player source's popup menu on the manage screen, using the activity and
 * source captured at construction. Sync goes straight to startSync and edit opens
 * IptvEditActivity. Delete only builds a confirmation dialog whose positive button carries a
 * ConfirmActionListener for the same source.
 */
package app.iptv.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrelio.app.R;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.model.PlayerSource;

/**
 * Menu ids 0, 1 and 2 map to sync, edit and delete; any other id is ignored.
 */
public final class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    public ItemMenuClickListener(IptvManageActivity iptvManageActivity, PlayerSource mediaSource) {
        this.activity = iptvManageActivity;
        this.item = mediaSource;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItemImpl) {
        int i = IptvManageActivity.INSERT_SUFFIX_MARKER;
        int itemId = menuItemImpl.getItemId();
        IptvManageActivity iptvManageActivity2 = this.activity;
        PlayerSource mediaSource = this.item;
        // The id is read once and reused both as the sync id and as the edit screen's extra.
        String s = mediaSource.id;
        if (itemId == 0) {
            // Sync is started with this item's id and an AddItemAction.
            iptvManageActivity2.startSync(s, new AddItemAction(iptvManageActivity2, mediaSource, null));
        } else if (itemId == 1) {
            // The editor receives only the id under the "source" key, not the PlayerSource object
            // itself.
            iptvManageActivity2.startActivity(new Intent(iptvManageActivity2, IptvEditActivity.class).putExtra("source", s));
        } else if (itemId == 2) {
            // Deletion is never immediate; it waits for the positive button of this confirmation
            // dialog.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(iptvManageActivity2, 0);
            builder.setTitle(R.string.delete_source_title);
            builder.setMessage(R.string.delete_source_confirm);
            builder.setNegativeButton_2(R.string.cancel);
            builder.setPositiveButton(R.string.delete, new ConfirmActionListener(iptvManageActivity2, mediaSource));
            builder.show();
        }
        // The result is true for ids 0 to 2, marking the click as handled; any other id returns
        // false, reporting it as not handled.
        return itemId == 0 || itemId == 1 || itemId == 2;
    }
}
