/*
 * Draws sized content for a SizedState, skipping when the composer allows it.
 */
package homesource;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class StateContentComposable implements Function2 {
    public final SizedState sizedState;
    public final ColorScheme colorScheme;

    public StateContentComposable(SizedState sizedState, ColorScheme colorScheme) {
        this.sizedState = sizedState;
        this.colorScheme = colorScheme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // A skip is permitted only when flags & 3 is 2; the skip path calls skipToGroupEnd to keep
        // groups balanced.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            SizedState sizedState = this.sizedState;
            // Width and height are read from sizedState on each draw, not copied at construction;
            // the flags passed down are 0.
            ManageRowClickListener.drawSizedContent(sizedState.width, sizedState.height, this.colorScheme, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
