/*
 * On a long press of a settings row, shows a popup menu anchored to that row with two entries. The
 * first is a QQ group line formatted from a string resource, and the second is a Telegram link
 * label. Each entry gets its own click handler built from the settings fragment.
 */
package app.releasenotes;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.PopupMenu;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.SettingsFragment;

/**
 * 设置项长按监听器 - 弹出群组菜单
 */
public final class SettingsItemLongClickListener implements View.OnLongClickListener {
    public final SettingsFragment fragment;

    public SettingsItemLongClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context context = fragment.requireContext();
        PopupMenu menu = new PopupMenu(context, v);
        // The first item uses group, id and order 0, and its handler is an ArtworkEntry holding
        // the fragment.
        Menu menu1 = menu.getMenu();
        // QQ群号码菜单项
        menu1.add(0, 0, 0, fragment.getString(R.string.settings_qq_group_numbers, "123456789"))
                .setOnMenuItemClickListener(new ArtworkEntry(fragment));
        // Telegram群链接菜单项
        Menu menu2 = menu.getMenu();
        MenuItem item = menu2.add(R.string.settings_download_telegram_link_label);
        DownloadStatus downloadStatus = new DownloadStatus(fragment);
        ((MenuItemImpl) item).setOnMenuItemClickListener(downloadStatus);
        menu.show();
        // Returning true consumes the long press.
        return true;
    }
}
