/*
 * Draws a placeholder image, skipping the work when the composer allows it.
 */
package homesource;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.SourceComponents;

public final class PlaceholderComposable implements Function2 {
    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // Only flags & 3 equal to 2 permits a skip; the skip path calls skipToGroupEnd so the
        // composition group stays balanced.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            SourceComponents.PlaceholderImage(20, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
