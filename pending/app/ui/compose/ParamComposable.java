/*
 * Restarts ItemComposables.PlayableChoiceItem with the captured choice and float. The Composer is
 * the first argument, and the incoming integer is read and then dropped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamComposable implements Function2 {

    public final DetailPlayableChoice a;
    public final float b;

    public ParamComposable(DetailPlayableChoice detailPlayableChoice, float f, int i) {
        this.a = detailPlayableChoice;
        this.b = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // This wrapper passes 49 into updateChangedFlags, where the other wrappers in this package
        // pass 1.
        ItemComposables.PlayableChoiceItem(this.a, this.b, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
