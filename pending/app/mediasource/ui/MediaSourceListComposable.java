/*
 * Adapts MediaSourceScreen.sourceList to a Function2 so Compose can call it again later. It keeps
 * an ArrayList, two strings, a color scheme, a boolean, a FloatOrServerHandler and two callbacks.
 * On each call it passes them back in constructor order with the Composer taken from the first
 * argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import app.panorama.ColorScheme;
import app.ui.gesture.FloatOrServerHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MediaSourceListComposable implements Function2 {
    public final String enabled;
    public final ArrayList items;
    public final FloatOrServerHandler onSelect;
    public final ColorScheme onDismiss;
    public final boolean scope;
    public final String state;
    public final Function0 subtitle;
    public final Function1 title;

    /**
     * The first String goes into enabled, the ColorScheme into onDismiss, the boolean into scope
     * and the Function1 into title. sourceList receives them in constructor order regardless. The
     * trailing int is not stored.
     */
    public MediaSourceListComposable(ArrayList arrayList, String str, ColorScheme colorScheme, boolean z, String str2, FloatOrServerHandler floatOrServerHandler, Function1 function1, Function0 function0, int i) {
        this.items = arrayList;
        this.enabled = str;
        this.onDismiss = colorScheme;
        this.scope = z;
        this.state = str2;
        this.onSelect = floatOrServerHandler;
        this.title = function1;
        this.subtitle = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The changed flags come from a fixed constant run through updateChangedFlags, so every
        // call to sourceList gets identical flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(14155777);
        MediaSourceScreen.sourceList(this.items, this.enabled, this.onDismiss, this.scope, this.state, this.onSelect, this.title, this.subtitle, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
