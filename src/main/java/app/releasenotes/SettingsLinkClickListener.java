/*
 * Copies the link bound to a settings row to the clipboard through the fragment when the row is
 * tapped.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.SettingsFragment;

/**
 * 设置链接点击监听器 - 用于复制链接
 */
public final class SettingsLinkClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final String url;

    public SettingsLinkClickListener(SettingsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // The stored url is passed on as given; the tapped view is not used.
        fragment.copyToClipboard(url);
    }
}
