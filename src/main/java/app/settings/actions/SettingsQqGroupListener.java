/*
 * On any click, asks the settings fragment to open a fixed group link. The same constant string is
 * passed every time, and the clicked view is ignored.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class SettingsQqGroupListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsQqGroupListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openUrl("https://community.example/group");
    }
}
