/*
 * Re-runs the library CursorHandle composable with a captured offset provider, modifier and colour
 * once it is handed a Composer. The constructor stores those three values. invoke forwards them
 * with a changed mask built from the constant 1 and returns Unit.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CursorHandleContent implements Function2 {
    public final OffsetProvider offsetProvider;
    public final Modifier modifier;
    /**
     * The colour is kept as a packed long and passed to CursorHandle unchanged.
     */
    public final long color;

    public CursorHandleContent(OffsetProvider offsetProvider, Modifier modifier, long color, int changed) {
        this.offsetProvider = offsetProvider;
        this.modifier = modifier;
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // With only bit 1 set, CursorHandle compares each argument itself instead of relying on
        // earlier change flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        long handleColor = this.color;
        AndroidCursorHandle_androidKt.CursorHandle_USBMPiE(this.offsetProvider, modifier, handleColor, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
