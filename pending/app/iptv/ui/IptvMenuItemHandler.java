/*
 * Serves two roles with one stored object. As a Firebase ComponentFactory, create returns that
 * object. As a popup-menu listener, it treats the object as an IptvActivity and maps menu item ids
 * to screens or background tasks.
 */
package app.iptv.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;
import com.melrelio.app.ui.iptv.IptvManageActivity;

public final class IptvMenuItemHandler implements PopupMenu.OnMenuItemClickListener, ComponentFactory {
    /**
     * Can hold any object, but onMenuItemClick casts it to IptvActivity. Menu clicks therefore
     * work only when an IptvActivity was passed in, and otherwise throw ClassCastException.
     */
    public final Object target;

    public IptvMenuItemHandler(Object obj) {
        this.target = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer container) {
        // Ignores the container and returns the same object on every call.
        return this.target;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItemImpl) {
        int i = IptvActivity.classInit;
        int itemId = menuItemImpl.getItemId();
        IptvActivity iptvActivity = (IptvActivity) this.target;
        // Ids map as follows: 1 opens IptvEditActivity with a null "source" extra, 2 opens
        // IptvManageActivity, 3 launches FailedSourcesReporter and 4 launches LoadAndToastTask.
        // Any other id returns false, so the click is reported as not handled.
        if (itemId == 1) {
            iptvActivity.startActivity(new Intent(iptvActivity, IptvEditActivity.class).putExtra("source", (String) null));
            return true;
        }
        if (itemId != 2) {
            if (itemId == 3) {
                iptvActivity.launchTask(new FailedSourcesReporter(iptvActivity, null));
                return true;
            } else {
                if (itemId != 4) {
                    return false;
                }
                iptvActivity.launchTask(new LoadAndToastTask(iptvActivity, null));
                return true;
            }
        }
        iptvActivity.startActivity(new Intent(iptvActivity, IptvManageActivity.class));
        return true;
    }
}
