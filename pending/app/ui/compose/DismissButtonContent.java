/*
 * Content block that draws a material3 TextButton. Its click runs a DismissOrOpenAddStorageAction
 * bound to the given state, and its label is DialogComposables.dismissButtonLabel.
 */
package app.ui.compose;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissButtonContent implements Function2 {
    public final MutableState state;

    public DismissButtonContent(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changed = (Integer) obj2;
        // The body runs unless the low two bits of changed equal 2, meaning nothing new, and the
        // composer allows skipping. In that case the whole group is skipped.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            Object rememberedValue = composerImpl.rememberedValue();
            // The action is built only while the remembered slot is empty. Later compositions
            // reuse the first instance, along with the state object it captured then.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DismissOrOpenAddStorageAction(0, this.state);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null,
                    DialogComposables.dismissButtonLabel, composerImpl, 805306374, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
