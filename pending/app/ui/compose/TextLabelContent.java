/*
 * Restart lambda that Compose calls to re-run DraftComposer.HintText with the text, colors,
 * modifier and default flags captured when the composable first ran.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class TextLabelContent implements Function2 {
    public final String text;
    public final AppColors content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int flags;

    public TextLabelContent(String text, AppColors content, Modifier modifier, int changedFlags, int flags) {
        this.text = text;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer impl = (Composer) composer;
        ((Integer) changed).getClass();
        // Setting the lowest bit of the captured mask before updateChangedFlags follows the
        // Compose runtime convention for restarted calls.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AppColors contentValue = this.content;
        Modifier modifierValue = this.modifier;
        int flagsValue = this.flags;
        DraftComposer.HintText(this.text, contentValue, modifierValue, impl, updateChangedFlags, flagsValue);
        return Unit.INSTANCE;
    }
}
