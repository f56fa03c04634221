/*
 * Placement block that casts its argument to a PlacementScope, places nothing and returns Unit.
 */
package app.ui.layout;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementScopeNoOpAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The cast throws if the argument is not a PlacementScope.
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        return Unit.INSTANCE;
    }
}
