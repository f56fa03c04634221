/*
 * Opens a fixed profile link through the settings fragment's openUrl when tapped.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

/**
 * 小红书链接点击监听器
 */
public final class XiaohongshuLinkClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public XiaohongshuLinkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The link is hard-coded rather than passed in, so every instance opens the same address.
        fragment.openUrl("https://social.example/profile");
    }
}
