/*
 * Takes a Composer and an Integer and calls drawSelectable again with the captured color scheme,
 * alpha, selected flag and listener.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class SelectableRecomposer implements Function2 {
    public final ColorScheme colorScheme;
    public final float alpha;
    public final boolean selected;
    public final ChannelKeyListener listener;

    public SelectableRecomposer(ColorScheme colorScheme, float alpha, boolean selected, ChannelKeyListener listener, int changed) {
        this.colorScheme = colorScheme;
        this.alpha = alpha;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Alpha and selection are the values captured at construction, not read from any live
        // state.
        ManageRowClickListener.drawSelectable(this.colorScheme, this.alpha, this.selected, this.listener, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
