/*
 * Captures the arguments of one of two composable calls so they can be run again with any
 * composer. Kind 0 draws a context-menu item and any other kind draws a see-all section. The
 * fields are untyped and shared by both cases, and each case casts them to different types.
 * Arguments that don't match the kind fail with a ClassCastException when invoked.
 */
package app.ui.menu;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.melrelio.app.ui.player.plugins.PluginContent;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.panorama.ColorScheme;
import app.panorama.PanoramaLayout;
import app.panorama.SourceComponents;

public final class ContextMenuSwitchLambda implements Function2 {
    /**
     * 0 selects the context-menu item; every other value selects the see-all section.
     */
    public final int kind;
    /**
     * A String label for kind 0, otherwise a List of entries.
     */
    public final Object label;
    /**
     * ContextMenuColors for kind 0, otherwise a PanoramaLayout.
     */
    public final Object colors;
    /**
     * A Modifier for kind 0, otherwise a ColorScheme.
     */
    public final Object modifier;
    /**
     * A Function3 item content for kind 0, otherwise cast to PluginContent.
     */
    public final Function itemContent;
    /**
     * A Function0 click handler for kind 0, otherwise a Function1.
     */
    public final Function onClick;
    public final int changedFlags;

    /**
     * kind comes last in the argument list, unlike the field order, so callers must pass it at the
     * end.
     */
    public ContextMenuSwitchLambda(Object label, Object colors, Object modifier, Function itemContent, Function onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.label = label;
        this.colors = colors;
        this.modifier = modifier;
        this.itemContent = itemContent;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int i = this.kind;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                // Both branches ignore the changed argument and set the lowest bit of the captured
                // flags before calling updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = (Modifier) this.modifier;
                Function0 onClick = (Function0) this.onClick;
                ContextMenuUi_androidKt.ContextMenuItem((String) this.label, (ContextMenuColors) this.colors, modifier, (Function3) this.itemContent, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PanoramaLayout layout = (PanoramaLayout) this.colors;
                ColorScheme scheme = (ColorScheme) this.modifier;
                PluginContent item = (PluginContent) this.itemContent;
                Function1 onClick = (Function1) this.onClick;
                SourceComponents.SeeAllSection((List) this.label, layout, scheme, item, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
