/*
 * Composable content that draws a Material 3 TextButton whose click handler is a
 * SetFlagButtonAction built around a shared MutableState. The handler is stored in the composer on
 * first composition and reused after that. The button label is the shared
 * ComposableRegistry.buttonLabel lambda.
 */
package app.ui.callbacks2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final MutableState flag;

    public ButtonContent(MutableState flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        Composer $composer = (Composer) left;

        int flags = (Integer) right;

        int condition = flags & 1;
        boolean state = (flags & 3) != 2;

        if ($composer.shouldExecute(state, condition)) {

            Object cacheHolder;
            // This must be read in the same slot position on every pass to get back the stored
            // handler.
            Object stored = $composer.rememberedValue();

            // There are no change checks, so the handler is built only when nothing is stored yet.
            if (stored == Composer.Companion.getEmpty()) {

                // The handler holds the state given at first composition. A later ButtonContent
                // with a different state still reuses this one.
                cacheHolder = new SetFlagButtonAction(this.flag);
                $composer.updateRememberedValue(cacheHolder);

            } else {
                cacheHolder = stored;
            }

            // The stored value is always the SetFlagButtonAction built above, so the cast holds.
            Function0 onClickHandler = (Function0) cacheHolder;

            int changedFlag = 805306374;
            int renderFlags = 510;

            // Only the click handler, the label and the composer are set. The two masks mark the
            // rest as defaults.
            ButtonKt.TextButton(
                    onClickHandler,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableRegistry.buttonLabel,
                    $composer,
                    changedFlag,
                    renderFlags
            );

        } else {
            // Skipping keeps the button and its stored handler as they are.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
