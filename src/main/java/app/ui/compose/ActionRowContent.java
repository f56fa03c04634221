package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Restart lambda that re-runs ServerComposables.HintCard with the captured state and action.
 */
public final class ActionRowContent implements Function2 {
    public final AppColors state;
    public final Function0 action;
    public final int changedFlags;

    public ActionRowContent(AppColors state, Function0 action, int changedFlags) {
        this.state = state;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the captured flags before they are passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ServerComposables.HintCard(this.state, this.action, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
