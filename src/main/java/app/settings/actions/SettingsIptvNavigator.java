/*
 * When invoked, starts the IPTV activity from the settings fragment with an explicit intent built
 * from the fragment's context.
 */
package app.settings.actions;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melrelio.app.ui.home.settings.SettingsFragment;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsIptvNavigator implements Function0 {
    public final SettingsFragment fragment;

    public SettingsIptvNavigator(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Fragment fragment = this.fragment;
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must only run while the fragment is attached.
        Context context = fragment.requireContext();
        fragment.startActivity(new Intent(context, IptvActivity.class));
        return Unit.INSTANCE;
    }
}
