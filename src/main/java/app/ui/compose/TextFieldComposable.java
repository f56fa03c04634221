package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition body that calls ServerCard again with the captured arguments.
 */
public final class TextFieldComposable implements Function2 {

    public final MediaServerCardState source;
    public final boolean enabled;
    public final AppColors style;
    public final String text;
    public final Modifier modifier;
    public final int flags;

    public TextFieldComposable(MediaServerCardState serverCardState, boolean enabled, AppColors appColors, String text, Modifier modifier, int flags) {
        this.source = serverCardState;
        this.enabled = enabled;
        this.style = appColors;
        this.text = text;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Bit 0 is forced on in the captured flags before updating them; for example, flags 6
        // become 7.
        ServerComposables.ServerCard(this.source, this.enabled, this.style, this.text, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
