/*
 * Composable content that draws one string resource as Material 3 Text. It reads the same resource
 * id as ResourceTextContentB and skips its group when shouldExecute returns false.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentJ implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The flags must arrive as a boxed Integer.
        int flags = (Integer) right;

        // Flags 2 gives condition 0 and state false, and flags 3 gives condition 1 and state true.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // Drawing happens only when the composer agrees through shouldExecute.
        if ($composer.shouldExecute(state, condition)) {

            // The label is resolved through the composer's resources.
            String label = StringResources_androidKt.stringResource(
                    R.string.callbacks_label_primary,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // Skipping keeps the existing text and does not read the resource.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
