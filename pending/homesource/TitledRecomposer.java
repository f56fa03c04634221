/*
 * Takes a Composer and an Integer and calls drawTitledItem again with the captured icon resource,
 * title, color scheme and click callback.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class TitledRecomposer implements Function2 {
    public final int iconRes;
    public final String title;
    public final ColorScheme colorScheme;
    public final Function0 onClick;
    public final int changed;

    public TitledRecomposer(int iconRes, String title, ColorScheme colorScheme, Function0 onClick, int changed) {
        this.iconRes = iconRes;
        this.title = title;
        this.colorScheme = colorScheme;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags get their lowest bit set before normalising; a changed value of 4 is
        // passed on as 5.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ManageRowClickListener.drawTitledItem(this.iconRes, this.title, this.colorScheme, this.onClick, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
