/*
 * Handles the popup menu for one IPTV source, choosing the action by the menu item id. Id 0
 * refreshes the source through launchSourceTask with the source id, and id 1 opens the edit screen
 * with the id as the "source" extra. Id 2 shows a confirmation dialog whose positive button
 * deletes the source through IptvManageDialogClickListener. Any other id returns false, so the
 * click is left for other handlers.
 */
package app.iptv.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import app.model.PlayerSource;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class IptvSourceMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final IptvManageActivity activity;
    public final PlayerSource item;

    public IptvSourceMenuListener(IptvManageActivity activity, PlayerSource item) {
        this.activity = activity;
        this.item = item;
    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        int src = IptvManageActivity.$stable; int itemId = menuItem.getItemId(); PlayerSource playerSource = item;
        IptvManageActivity activity2 = activity;
        String id = playerSource.id;
        // The checks are nested, so id 2 is handled innermost, id 1 falls through to the intent
        // below and id 0 falls through to the refresh at the end.
        if (itemId != 0) {
            if (itemId != 1) {
                if (itemId != 2) return false;
                // Confirm before removing the source
                AlertDialog.Builder b = new MaterialAlertDialogBuilder(activity2, 0);
                b.setTitle(2131886570); b.setMessage(2131886334);
                // The negative button has no listener, so cancelling only closes the dialog and
                // the source stays untouched.
                b.setNegativeButton(2131886558, null);
                b.setPositiveButton(2131886575, new IptvManageDialogClickListener(activity2, playerSource));
                b.show();
                return true;
            }
            activity2.startActivity(new Intent(activity2, IptvEditActivity.class).putExtra("source", id));
            return true;
        }
        // Returning true on each handled id tells the popup that the click was consumed.
        activity2.launchSourceTask(id, new RefreshSourceLambda(activity2, playerSource, null));
        return true;
    }
}
