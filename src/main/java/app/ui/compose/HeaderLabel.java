/*
 * Content block that shows the section_header_label string resource as PlainText. When the low two
 * bits of changed equal 2 and skipping is allowed, it skips the group instead.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderLabel implements Function2 {
    public HeaderLabel() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            PlainTextKt.PlainText(StringResources_androidKt.stringResource(R.string.section_header_label, composer, 0), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
