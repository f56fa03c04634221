/*
 * Holds the arguments of one ActionButton.Content call, so the composer can run that call again by
 * invoking this Function2 with a composer and its changed flags.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.media.LocationRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback: redraws ActionButton.Content with the record, modifier and action captured
 * at construction.
 */
public final class ActionButtonLambda implements Function2 {

    public final LocationRecord record;
    public final Modifier modifier;
    public final Function0 programsourceTypeMap;

    /**
     * The fields are final and keep the order in which invoke passes them to Content. Every replay
     * therefore sees the same record, modifier and action references.
     */
    public ActionButtonLambda(LocationRecord record, Modifier modifier, Function0 action, int i) {
        this.record = record;
        this.modifier = modifier;
        this.programsourceTypeMap = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        ActionButton.Content(this.record, this.modifier, this.programsourceTypeMap, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
