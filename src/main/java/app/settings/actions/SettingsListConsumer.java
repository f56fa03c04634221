/*
 * Callback that refreshes the settings fragment whenever a list is delivered. The list's contents
 * are never read.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsListConsumer implements Function1 {
    public final SettingsFragment fragment;

    public SettingsListConsumer(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // Every delivery triggers a full refresh, even when the list is empty or the same as
        // before.
        this.fragment.refreshSettings();
        return Unit.INSTANCE;
    }
}
