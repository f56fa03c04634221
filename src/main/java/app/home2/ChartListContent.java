package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-runs ItemDialogs.DraggableList with the arguments captured at
 * construction; the changed argument is accepted but not stored.
 */
public final class ChartListContent implements Function2 {
    public final Function1 content;
    public final Function1 state;
    public final Function1 items;
    public final AppColors options;
    public final Function2 onSelect;
    public final ArrayList onDismiss;

    public ChartListContent(ArrayList onDismiss, Function1 content, Function1 state, AppColors options, Function2 onSelect, Function1 items, int changed) {
        this.content = content;
        this.state = state;
        this.items = items;
        this.options = options;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer is ignored, and the flags are always rebuilt from the constant 1 on
        // each call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ArrayList arrayList = this.onDismiss;
        AppColors appColors = this.options;
        Function2 function2 = this.onSelect;
        Function1 function1 = this.items;
        ItemDialogs.DraggableList(arrayList, this.content, this.state, appColors, function2, function1, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
