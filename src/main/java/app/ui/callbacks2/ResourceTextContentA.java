/*
 * Composable content that shows one localized string as a Material 3 Text, or skips the whole
 * group when the composer allows it. The composer comes in as the first argument and the changed
 * flags as a boxed Integer in the second.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentA implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // Unboxing fails with a NullPointerException if the second argument is null and with a
        // ClassCastException if it is not an Integer.
        int flags = (Integer) right;

        // Traced values: flags 3 gives condition 1 and state true, and flags 2 gives condition 0
        // and state false.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // Only when shouldExecute returns false does the else branch skip to the end of this
        // group.
        if ($composer.shouldExecute(state, condition)) {

            // The resource is looked up through the composer, so the text follows the current
            // configuration's locale.
            String label = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_header,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // Skipping keeps the group's earlier output, so nothing is read or drawn on this pass.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
