/*
 * Composable content that reads one string resource and draws it with Material 3 Text. It skips
 * the group when the composer's shouldExecute check says the content need not run again.
 * ResourceTextContentJ reads the same resource id.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentB implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The second argument must be a boxed Integer holding the changed flags, or the cast
        // throws.
        int flags = (Integer) right;

        // Low bit of the flags. For flags 1 this is 1, and for flags 2 it is 0.
        int condition = flags & 1;
        // True unless the two low bits are exactly 10 in binary. Flags 6 has low bits 2, so state
        // is false.
        boolean state = (flags & 3) != 2;

        // Both derived values go to shouldExecute, which chooses between drawing the content and
        // skipping the group.
        if ($composer.shouldExecute(state, condition)) {

            // The string comes from the resource table through the composer, not from a literal.
            String displayText = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_primary,
                    $composer, 0
            );

            PlainTextKt.PlainText(displayText, $composer, 0);

        } else {
            // Skipping keeps this group's existing content as it is.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
