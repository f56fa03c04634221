/*
 * On each click, passes one fixed address string to the settings fragment's openUrl; the listener
 * keeps no other state.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class OpenQqGroupClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenQqGroupClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openUrl("https://community.example/q/group");
    }
}
