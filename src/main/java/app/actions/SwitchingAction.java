/*
 * Function0 whose kind picks the action: kind 0 removes MainActivity's splash overlay and then
 * refreshes the system bars, and any other kind calls a stored one-argument function with true.
 */
package app.actions;

import com.melrelio.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingAction implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchingAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.setSplashOverlay(null);
                mainActivity.updateSystemBarAppearance();
                return Unit.INSTANCE;
            default:
                Boolean valueOf = Boolean.TRUE;
                ((Function1) obj).invoke(valueOf);
                return Unit.INSTANCE;
        }
    }
}
