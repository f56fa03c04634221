/*
 * Runs one of three actions picked by kind, with the target cast to match. Kind 0 sets a
 * MutableState to false, kind 1 returns the result of Transition.b for a Transition, and any other
 * kind starts IptvActivity from a SettingsFragment.
 */
package app.home;

import android.content.Context;
import android.content.Intent;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.settings.SettingsFragment;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiAction implements Function0 {
    public final int kind;
    public final Object target;

    public MultiAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                ((MutableState) obj).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                Transition transition = (Transition) this.target;
                // This is the only branch that returns something other than Unit.
                return Transition.b(transition);
            default:
                Object fragment = this.target;
                SettingsFragment settingsFragment = (SettingsFragment) fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this branch works only while the fragment has a context.
                Context requireContext = settingsFragment.requireContext();
                Intent intent = new Intent(requireContext, IptvActivity.class);
                settingsFragment.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
