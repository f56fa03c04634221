/*
 * Adapts MediaSourceScreen.serverList to a Function2 so Compose can call it again later. It keeps
 * a list, two strings, a color scheme, an int and four callbacks exactly as given. On each call it
 * passes them back in constructor order with the Composer taken from the first argument.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposableLambda implements Function2 {
    public final String changedFlags;
    public final ColorScheme flags;
    public final Function1 items;
    public final int onAction;
    public final Function0 onChange;
    public final Function1 onDismiss;
    public final Function1 onSelect;
    public final int scope;
    public final String state;
    public final List subtitle;

    /**
     * Fields are named loosely. The first String lands in changedFlags, the ColorScheme in flags,
     * the first int in scope and the last int in onAction. Each value still reaches serverList in
     * the position the constructor received it.
     */
    public ListComposableLambda(List list, String str, ColorScheme colorScheme, int i, String str2, Function1 function1, Function1 function12, Function0 function0, Function1 function13, int i2) {
        this.subtitle = list;
        this.changedFlags = str;
        this.flags = colorScheme;
        this.scope = i;
        this.state = str2;
        this.items = function1;
        this.onSelect = function12;
        this.onChange = function0;
        this.onDismiss = function13;
        this.onAction = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The last constructor int, stored in onAction, supplies the changed flags with its lowest
        // bit set. For example, 0 becomes 1 and 2 becomes 3 before updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onAction | 1);
        MediaSourceScreen.serverList(this.subtitle, this.changedFlags, this.flags, this.scope, this.state, this.items, this.onSelect, this.onChange, this.onDismiss, composerImpl, updatedFlags);
        return Unit.INSTANCE;
    }
}
