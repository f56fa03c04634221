/*
 * Composes a text button whose click action wraps clickedState in a CatalogAuthConfig, with
 * ComposableLambdas.fifthLambda as its content. It skips the group when the runtime reports
 * nothing to redraw.
 */
package app.ui.callbacks2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final MutableState clickedState;

    public ActionButtonContent(MutableState clickedState) {
        this.clickedState = clickedState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int flags = ((Integer) changed).intValue();
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            Object remembered = composerImpl.rememberedValue();
            // The click action is created only when nothing is remembered yet. Later
            // recompositions keep the first one, bound to the clickedState seen at first
            // composition.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = new CatalogAuthConfig(this.clickedState, 0);
                composerImpl.updateRememberedValue(remembered);
            }
            ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, ComposableLambdas.fifthLambda, composerImpl, 805306374, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
