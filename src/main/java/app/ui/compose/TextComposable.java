/*
 * Restart body for ServerComposables.ProviderCard. It holds a provider name, colors, click handler
 * and caller flags. On invoke it calls ProviderCard again with them and the supplied Composer,
 * then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {

    public final String name;
    public final AppColors colors;
    public final Function0 onClick;
    public final int flags;

    public TextComposable(String name, AppColors appColors, Function0 onClick, int flags) {
        this.name = name;
        this.colors = appColors;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The lowest bit of the captured flags is set before the conversion; for example, 0
        // becomes 1.
        ServerComposables.ProviderCard(this.name, this.colors, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
