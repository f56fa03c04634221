/*
 * Renders a text button labelled by the shared clearButtonLabel lambda; clicking it sets the
 * captured boolean state to false through ClearFlagAction. When the composer is allowed to skip,
 * the group is skipped.
 */
package app.review;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ClearButtonContent implements Function2 {
    public final /* synthetic */ MutableState f$0;

    public /* synthetic */ ClearButtonContent(MutableState mutableState) {
        this.f$0 = mutableState;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composer.rememberedValue();
            // This checks only for the empty marker, so the action is built once. A different
            // state passed on a later recomposition does not reach the remembered action.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ClearFlagAction(this.f$0);
                composer.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableLambdas.clearButtonLabel, composer, 805306374, 510);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
