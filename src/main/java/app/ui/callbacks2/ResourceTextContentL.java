/*
 * Composable content that shows one string resource in Material 3 Text. It skips its group when
 * shouldExecute says redrawing can be avoided.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentL implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // The second argument is cast to Integer, so it must be a boxed int.
        int flags = (Integer) right;

        // Worked values: flags 2 gives 0 and false, and flags 3 gives 1 and true.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // Only a true result from shouldExecute leads to drawing.
        if ($composer.shouldExecute(state, condition)) {

            // The string comes from resources through the composer.
            String label = StringResources_androidKt.stringResource(
                    R.string.review_hint_text,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // The group is skipped, so the previous output stays.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
