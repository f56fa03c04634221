/*
 * Content block that shows the login_qr_load_failed string resource as PlainText. When the
 * composer allows skipping and nothing changed, it skips instead.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CaptionLabel implements Function2 {
    public CaptionLabel() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // PlainText gets 0 as its changed value, so no parameter is reported as changed or
            // static.
            PlainTextKt.PlainText(StringResources_androidKt.stringResource(R.string.login_qr_load_failed, composer, 0), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
