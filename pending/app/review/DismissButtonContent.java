/*
 * Renders a text button labelled by DialogLambdas.dismissLabel whose click handler is a
 * ClearStateAction built with 2 and the captured state. When the composer is allowed to skip, the
 * group is skipped and nothing new is emitted.
 */
package app.review;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.text.ClearStateAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class DismissButtonContent implements Function2 {
    public final /* synthetic */ MutableState f$0;

    public /* synthetic */ DismissButtonContent(MutableState mutableState) {
        this.f$0 = mutableState;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Object rememberedValue = composer.rememberedValue();
            // The handler is built only when nothing is remembered yet, so it keeps the first
            // state it received even if a later recomposition passes another one.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ClearStateAction(2, this.f$0);
                composer.updateRememberedValue(rememberedValue);
            }
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, DialogLambdas.dismissLabel, composer, 805306374, 510);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
