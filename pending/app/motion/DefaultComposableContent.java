/*
 * Composable body that renders a placeholder with fixed arguments, or skips to the end of its
 * group when Compose reports that nothing changed.
 */
package app.motion;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.PlaceholderComposables;

public final class DefaultComposableContent implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Only when the low two bits of the changed value are exactly 2 may Compose skip; any
        // other pattern runs the body.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            PlaceholderComposables.renderPlaceholder(20, composerImpl, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
