/*
 * Used where a layout must supply a placement lambda but has nothing to position. The cast only
 * checks the receiver type.
 */
package app.ui.lambdas;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Layout placement block that places nothing.
public final class EmptyPlacementBlock implements Function1 {
    @Override
    public final Object invoke(Object placementScope) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) placementScope;
        return Unit.INSTANCE;
    }
}
