/*
 * Reloads the settings fragment's content whenever a value arrives through this callback, then
 * returns Unit.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 设置Fragment刷新回调
 */
public final class SettingsFragmentRefreshCallback implements Function1 {
    public final SettingsFragment fragment;

    public SettingsFragmentRefreshCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is ignored, so any delivered value, including null, triggers the same
        // refresh.
        fragment.refreshSettings();
        return Unit.INSTANCE;
    }
}
