/*
 * Composable lambda that resolves the comments_off_library_label string resource and shows it
 * through PlainText. When the changed flags report no change and skipping is allowed, it calls
 * skipToGroupEnd, which keeps the earlier output untouched.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecondResourceTextComposable implements Function2 {
    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = ((Integer) arg2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            String text = StringResources_androidKt.stringResource(R.string.comments_off_library_label, composer, 0);
            PlainTextKt.PlainText(text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
