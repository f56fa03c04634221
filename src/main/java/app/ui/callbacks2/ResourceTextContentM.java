/*
 * Composable content that draws one localized string with Material 3 Text. It skips its group when
 * the composer's shouldExecute check allows.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentM implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // A missing or non-Integer second argument throws here.
        int flags = (Integer) right;

        // Flags 3 gives condition 1 and state true, and flags 2 gives condition 0 and state false.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // The else branch is taken only when shouldExecute returns false.
        if ($composer.shouldExecute(state, condition)) {

            // The label is read through the composer from the app's resources.
            String label = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_secondary,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // Skipping leaves the group's earlier text and reads nothing.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
