/*
 * Starts the IPTV activity from the settings fragment when invoked.
 */
package app.releasenotes;

import android.content.Intent;

import com.melrelio.app.ui.home.settings.SettingsFragment;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenIptvAction implements Function0 {
    public final SettingsFragment fragment;

    public OpenIptvAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        SettingsFragment fragment = this.fragment;
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while it is.
        fragment.startActivity(new Intent(fragment.requireContext(), IptvActivity.class));
        return Unit.INSTANCE;
    }
}
