/*
 * Routes the main IPTV popup menu by item id. Ids 1 and 2 open other screens, 3 and 4 start tasks
 * through launchTask, and any other id is ignored.
 */
package app.iptv.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class ActivityMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final IptvActivity activity;

    public ActivityMenuListener(final IptvActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItemImpl) {
        final IptvActivity activity = this.activity;
        switch (menuItemImpl.getItemId()) {
            case 1: {
                // The source extra is set explicitly to null here. The per-item edit in
                // ItemMenuListener puts a real source key there instead.
                activity.startActivity(new Intent(activity, IptvEditActivity.class).putExtra("source", (String) null));
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity, IptvManageActivity.class));
                break;
            }
            case 3: {
                // Each task is built with the activity and a null second argument, and launchTask
                // decides how it runs.
                activity.launchTask(new IptvMenuTask(activity, null));
                break;
            }
            case 4: {
                activity.launchTask(new IptvMenuExtraTask(activity, null));
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }
}
