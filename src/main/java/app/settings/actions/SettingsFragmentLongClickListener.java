/*
 * Builds and shows a two-item popup menu anchored to the long-pressed view. Each item gets its own
 * click listener built around the same settings fragment, and the handler always reports the long
 * press as handled.
 */
package app.settings.actions;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import com.melrelio.app.R;

import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class SettingsFragmentLongClickListener implements View.OnLongClickListener {

    public final SettingsFragment fragment;

    public SettingsFragmentLongClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        // requireContext throws if the fragment is not attached, so this handler must only fire
        // while the fragment is on screen.
        PopupMenu popupMenu = new PopupMenu(settingsFragment.requireContext(), view);
        popupMenu.getMenu().add(settingsFragment.getString(R.string.settings_device_id_menu, "123456789"))
                .setOnMenuItemClickListener(new SettingsMenuItemClickListener(settingsFragment));
        MenuItem add = popupMenu.getMenu().add(R.string.settings_send_feedback_menu);
        add.setOnMenuItemClickListener(new FeedbackGroupMenuItemListener(settingsFragment));
        popupMenu.show();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }
}
