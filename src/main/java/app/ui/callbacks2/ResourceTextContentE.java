/*
 * Composable content that shows a single localized string through Material 3 Text. When
 * shouldExecute reports nothing to do, it calls skipToGroupEnd instead of drawing.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentE implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The flags must arrive as a boxed Integer in the second argument.
        int flags = (Integer) right;

        // Examples: flags 3 gives condition 1 and state true, and flags 2 gives condition 0 and
        // state false.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // The drawing branch runs only when shouldExecute returns true.
        if ($composer.shouldExecute(state, condition)) {

            // The label is read through the composer, so it matches the active resources.
            String label = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_extra,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // The group is skipped as a whole, so no resource is read on this pass.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
