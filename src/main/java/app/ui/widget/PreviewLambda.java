package app.ui.widget;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that draws the themed background, or skips the group when nothing changed.
 */
public final class PreviewLambda implements Function2 {
    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        int changed = ((Integer) flags).intValue();
        // Runs when bit 0 forces it or when the low two bits are not 2; otherwise the group is
        // skipped. For example, 2 may skip, while 3 and 0 draw.
        if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
            ComposeComponents.ThemedBackground(composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
