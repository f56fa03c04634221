/*
 * Composable content that draws one string resource as Material 3 Text. It skips its group when
 * the composer's shouldExecute check does not call for a redraw.
 */
package app.ui.callbacks2;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResourceTextContentG implements Function2 {
    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        // A non-Integer or null second argument makes this line throw.
        int flags = (Integer) right;

        // Flags 1 and 3 give condition 1, while flags 0 and 2 give condition 0.
        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        // The second value is false only when the two low bits are 2. The composer combines both
        // values to decide.
        if ($composer.shouldExecute(state, condition)) {

            // The text is looked up through the composer, not hard-coded.
            String label = StringResources_androidKt.stringResource(
                    R.string.review_program_label,
                    $composer, 0
            );

            PlainTextKt.PlainText(label, $composer, 0);

        } else {
            // Skipping leaves whatever this group produced before.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
