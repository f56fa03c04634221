/*
 * Wraps a modifier, a resource id and a flags value into a two-argument callback. Given a
 * Composer, it hands all three and the composer to a library function and returns that function's
 * result unchanged.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class AndroidCursorHandleCall implements Function2 {
    public final Modifier modifier;
    public final int resId;
    public final int flags;

    public AndroidCursorHandleCall(Modifier modifier, int resId, int flags) {
        this.modifier = modifier;
        this.resId = resId;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Unboxing the second argument throws if it is null or not an Integer; the call itself
        // uses only the stored values.
        return AndroidCursorHandle_androidKt.a(this.resId, this.flags, composer, this.modifier);
    }
}
