/*
 * Rebuilds a SettingsRow.render call from the captured label, flags and masks each time Compose
 * invokes this Function2 with a Composer.
 */
package app.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/*
 * Функция: тонкий Function2-обёртка, вызывающая SettingsRow.render с
 * захваченными аргументами.
 * Вход: Composer и changed-флаги из кода Compose.
 * Выход: Unit.
 */
public final class ComposableRecomposeAction implements Function2 {
    public final String label;
    public final boolean enabledFlag;
    public final boolean checkedFlag;
    /**
     * changedFlags and mask go back to render as captured, except that bit 0 of changedFlags is
     * set before updateChangedFlags adjusts it.
     */
    public final int changedFlags;
    public final int mask;
    public ComposableRecomposeAction(int changedFlags, int mask, String label, boolean enabledFlag, boolean checkedFlag){
        this.label = label;
        this.enabledFlag = enabledFlag;
        this.checkedFlag = checkedFlag;
        this.changedFlags = changedFlags;
        this.mask = mask;
    }
    @Override
    public final Object invoke(Object obj, Object obj2){
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int Compose passes as the second argument does not feed this call. It uses the
        // captured changedFlags OR 1, so 4 becomes 5 before updateChangedFlags.
        app.ui.shared.SettingsRow.render(this.label, this.enabledFlag, this.checkedFlag, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
