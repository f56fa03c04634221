/*
 * Composable content that shows the generic error message string as plain text. It is reached
 * through ComposableLambdas.resourceTextEight and is skipped when the flags mark the input as
 * unchanged and the composer allows skipping.
 */
package app.review;

import app.ui.compose.PlainTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ResourceTextContentEight implements Function2 {
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            PlainTextKt.PlainText(StringResources_androidKt.stringResource(R.string.error_generic_message, composer, 0), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
