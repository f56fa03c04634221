/*
 * Composable content that renders one localized string with Material 3 Text. If the composer
 * reports through shouldExecute that no work is needed, it calls skipToGroupEnd instead.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentI implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The changed flags come in boxed. A missing or wrong-typed value throws here.
        int flags = (Integer) right;

        // Example: flags 3 gives condition 1 and state true, and flags 2 gives condition 0 and
        // state false.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // Everything in this branch runs only when shouldExecute returns true.
        if ($composer.shouldExecute(state, condition)) {

            // The string is read through the composer so that it follows configuration changes.
            String label = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_info,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // The group is skipped, so the last rendered text stays in place.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
