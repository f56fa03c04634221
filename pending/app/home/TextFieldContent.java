/*
 * Holds the arguments of DialogTitleComposable.DialogTextField: two strings, a single-line flag, a
 * modifier, a value-change callback, two click callbacks and two int flag values. When Compose
 * invokes this with a Composer, it calls DialogTextField again with them.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final Function0 onLongClick;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String label;
    public final String placeholder;
    public final boolean singleLine;

    /**
     * The two trailing ints are kept separate: changedFlags is rewritten before use, while
     * extraFlags is passed through unchanged.
     */
    public TextFieldContent(String label, String placeholder, boolean singleLine, Modifier modifier, Function1 onValueChange, Function0 onClick, Function0 onLongClick, int changedFlags, int extraFlags) {
        this.label = label;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer other = (Composer) p0;
        ((Integer) p1).getClass();
        // Bit 0 is set on changedFlags before updateChangedFlags; the result goes right after the
        // composer, and extraFlags goes last.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        String label = this.label;
        String placeholder = this.placeholder;
        Modifier modifier = this.modifier;
        Function1 onChange = this.onValueChange;
        Function0 onClick2 = this.onClick;
        boolean single = this.singleLine;
        int index = extraFlags;
        Function0 onClick3 = this.onLongClick;
        // label comes before placeholder and onClick before onLongClick; each pair shares a type,
        // so a swap would compile without any error.
        DialogTitleComposable.DialogTextField(label, placeholder, single, modifier, onChange, onClick2, onClick3, other, i, index);
        return Unit.INSTANCE;
    }
}
