/*
 * Takes a Composer and an Integer and calls drawItemWithAction again with the captured layout
 * mode, color scheme and selection handler.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;
import feed.ItemSelectedHandler;

public final class ItemRecomposer implements Function2 {
    public final LayoutMode mode;
    public final ColorScheme colorScheme;
    public final ItemSelectedHandler onSelected;

    public ItemRecomposer(LayoutMode mode, ColorScheme colorScheme, ItemSelectedHandler onSelected, int changed) {
        this.mode = mode;
        this.colorScheme = colorScheme;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed down are updateChangedFlags(1), built from a constant; the incoming
        // Integer is only cast-checked, so null or another type throws.
        ManageRowClickListener.drawItemWithAction(this.mode, this.colorScheme, this.onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
