/*
 * On any click, asks the settings fragment to open the URL string given at construction. The
 * clicked view is ignored.
 */
package app.settings.actions;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

public final class SettingsUrlClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    /**
     * The same URL is passed on every click, and it is handed to openLink exactly as stored,
     * without any checks.
     */
    public final String url;

    public SettingsUrlClickListener(SettingsFragment settingsFragment, String url) {
        this.fragment = settingsFragment;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.openLink(this.url);
    }
}
