/*
 * Restart lambda for ItemDialogs.DraggableList. It keeps the list, the colours, the one-argument
 * callbacks label, isChecked and onReorder, and the two-argument onToggle from one call. It
 * repeats that call with the current Composer each time Compose re-runs the scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartListContent implements Function2 {
    public final Function1 label;
    public final Function1 isChecked;
    public final Function1 onReorder;
    public final AppColors colors;
    public final Function2 onToggle;
    public final ArrayList list;

    public ChartListContent(ArrayList list, Function1 label, Function1 isChecked, AppColors colors, Function2 onToggle, Function1 onReorder, int changed) {
        this.label = label;
        this.isChecked = isChecked;
        this.onReorder = onReorder;
        this.colors = colors;
        this.onToggle = onToggle;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the constant 1, so each restart passes identical flags whatever the
        // first caller used.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ArrayList arrayList = this.list;
        AppColors appColors = this.colors;
        Function2 function2 = this.onToggle;
        Function1 function1 = this.onReorder;
        // Although the constructor assigns the fields in another order, the arguments here follow
        // DraggableList's parameter order.
        ItemDialogs.DraggableList(arrayList, this.label, this.isChecked, appColors, function2, function1, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
