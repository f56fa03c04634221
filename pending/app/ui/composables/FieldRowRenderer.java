/*
 * Replays CommonComposables.renderFieldRow with a captured content holder, an integer action id
 * and two single-argument callbacks each time the composer invokes it.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class FieldRowRenderer implements Function2 {
    public final ComposeContentHolder contentHolder;
    public final int firstActionId;
    public final Function1 firstField;
    public final Function1 secondField;

    public FieldRowRenderer(ComposeContentHolder composeContentHolder, int firstActionId, Function1 firstField, Function1 secondField, int i) {
        this.contentHolder = composeContentHolder;
        this.firstActionId = firstActionId;
        this.firstField = firstField;
        this.secondField = secondField;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 1 rather than the Integer argument, so each replay is
        // forced. firstField and secondField share a type, so their order here must match
        // renderFieldRow.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CommonComposables.renderFieldRow(contentHolder, firstActionId, firstField, secondField, composerImpl, changed);
        return Unit.INSTANCE;
    }
}
