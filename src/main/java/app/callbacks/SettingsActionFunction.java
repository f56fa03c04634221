/*
 * Kotlin zero-argument callback whose effect is picked by kind and which always returns Unit: it
 * clears and refreshes a MainActivity, raises a flag on a GeneralSettingsActivity view model, or
 * invokes a CancelJobAction.
 */
package app.callbacks;

import com.melrelio.app.MainActivity;
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.iptv.ui.CancelJobAction;

public final class SettingsActionFunction implements Function0 {

    public final int kind;

    public final Object target;

    public SettingsActionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The splash overlay is dropped before the bar update runs, so the activity no
                // longer holds it during the refresh.
                mainActivity.setSplashOverlay(null);
                mainActivity.updateSystemBarAppearance();
                return unit;
            case 1:
                int stability = GeneralSettingsActivity.$stable;
                ((GeneralSettingsActivity) this.target).getViewModel().actionTriggered.setValue(Boolean.TRUE);
                return unit;
            // Every kind other than 0 and 1 treats the target as a CancelJobAction.
            default:
                ((CancelJobAction) this.target).invoke();
                return unit;
        }
    }
}
