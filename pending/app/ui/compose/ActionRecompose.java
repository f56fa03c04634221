/*
 * Holds the label, appearance state, enabled flag, colors and action for
 * DraftComposer.AttachmentCard so that call can be made again; invoke replays it on the Composer
 * it is given and returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.data.model.AppearanceState;

public final class ActionRecompose implements Function2 {
    public final String label;
    public final AppearanceState appearanceState;
    public final boolean enabled;
    public final AppColors colors;
    public final Function0 action;

    public ActionRecompose(String str, AppearanceState appearanceState, boolean z, AppColors appColors, Function0 function0, int i) {
        this.label = str;
        this.appearanceState = appearanceState;
        this.enabled = z;
        this.colors = appColors;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // The incoming int is only cast to Integer and never read, so the mask handed to
        // updateChangedFlags always starts from the constant 1, whatever the caller passed.
        DraftComposer.AttachmentCard(this.label, this.appearanceState, this.enabled, this.colors, this.action, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
