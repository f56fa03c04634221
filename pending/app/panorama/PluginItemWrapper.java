/*
 * Content lambda that renders SourceComponents.SeeAllRow with the stored title, color scheme and
 * PluginContent, using a fixed changed value run through updateChangedFlags; the constructor's
 * changed argument is not kept.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.melrelio.app.ui.player.plugins.PluginContent;

public final class PluginItemWrapper implements Function2 {
    public final String title;
    public final PanoramaColorScheme colors;
    public final PluginContent player;

    public PluginItemWrapper(String title, PanoramaColorScheme colors, PluginContent player, int changed) {
        this.title = title;
        this.colors = colors;
        this.player = player;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PanoramaColorScheme colors = this.colors;
        PluginContent player = this.player;
        // The row gets the same PluginContent instance held in the field, and the title is read
        // straight from the field without a local copy.
        SourceComponents.SeeAllRow(title, colors, player, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
