/*
 * Opens a fixed group invite link through the settings fragment's openUrl when tapped.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

/**
 * Telegram群组点击监听器
 */
public final class TelegramGroupClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public TelegramGroupClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The link is hard-coded here rather than passed in, so every instance opens the same
        // address.
        fragment.openUrl("https://chat.example/group-invite");
    }
}
