/*
 * Composes a row whose label is the home_watch_loved string resource. The row is styled by the
 * stored colour scheme and wired to the stored PluginContent.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melrelio.app.R;
import com.melrelio.app.ui.player.plugins.PluginContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringResourceContent implements Function2 {
    public final ColorScheme labelState;
    public final PluginContent plugin;

    public StringResourceContent(ColorScheme colorScheme, PluginContent pluginContent) {
        this.labelState = colorScheme;
        this.plugin = pluginContent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int $changed = ((Integer) changed).intValue();
        // The body may be skipped only when the low two bits of changed equal 2. The label is
        // looked up inside the composition on each run that executes, rather than being stored in
        // this object.
        if (composerImpl.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            String stringResource = StringResources_androidKt.stringResource(R.string.home_watch_loved, composerImpl, 0);
            SourceComponents.SeeAllRow(stringResource, this.labelState, this.plugin, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
