/*
 * Restart body for DraftComposer.ActionButton. It holds the button's text, colors, font weight,
 * enabled flag, modifier and click handler. On invoke it calls ActionButton again with them and
 * the supplied Composer, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FontWeightComposable implements Function2 {

    public final String text;
    public final AppColors style;
    public final FontWeight fontWeight;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * These are the caller's changed flags. Invoke sets their lowest bit and passes the result
     * through updateChangedFlags.
     */
    public final int flags;

    public FontWeightComposable(String text, AppColors appColors, FontWeight fontWeight, boolean enabled, Modifier modifier, Function0 onClick, int flags) {
        this.text = text;
        this.style = appColors;
        this.fontWeight = fontWeight;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Arguments are passed in the order ActionButton takes them. For example, flags 6 become 7
        // before updateChangedFlags is applied.
        DraftComposer.ActionButton(this.text, this.style, this.fontWeight, this.enabled, this.modifier, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
