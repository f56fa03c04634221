/*
 * Captures every argument of one DropdownMenu call so the same menu can be drawn again later from
 * only a Composer. invoke unpacks the stored values, calls
 * AndroidMenu_androidKt.DropdownMenu_IlH_yew with them and returns Unit.
 */
package app.ui.compose2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownMenuContent implements Function2 {
    /**
     * containerColor and offset hold Compose value classes (Color and DpOffset) in their packed
     * long form.
     */
    public final long containerColor;
    public final ComposableLambdaImpl content;
    public final Function0 onDismiss;
    public final long offset;
    public final PopupProperties popupProperties;
    public final ScrollState scrollState;
    public final float shadowElevation;
    public final Shape shape;
    public final float tonalElevation;
    public final int updateChangedFlags;
    public final boolean expanded;
    /**
     * Typed as Modifier.Companion, so only the bare Modifier object can be held here.
     */
    public final Modifier.Companion modifier;

    /**
     * Stores each reference as given; the ScrollState and content lambda remain the caller's
     * objects, shared rather than copied.
     */
    public DropdownMenuContent(boolean z, Function0 function0, Modifier.Companion companion, long j, ScrollState scrollState, PopupProperties popupProperties, Shape shape, long j2, float f, float f2, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.expanded = z;
        this.onDismiss = function0;
        this.modifier = companion;
        this.offset = j;
        this.scrollState = scrollState;
        this.popupProperties = popupProperties;
        this.shape = shape;
        this.containerColor = j2;
        this.tonalElevation = f;
        this.shadowElevation = f2;
        this.content = composableLambdaImpl;
        this.updateChangedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int intValue = ((Integer) obj2).intValue();
        // On each call the stored flags, with the lowest bit set, go through updateChangedFlags,
        // so every re-run starts from the same mask and not from the int passed in.
        AndroidMenu_androidKt.DropdownMenu_IlH_yew(this.expanded, this.onDismiss, this.modifier, this.offset, this.scrollState, this.popupProperties, this.shape, this.containerColor, this.tonalElevation, this.shadowElevation, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.updateChangedFlags | 1));
        return unit;
    }
}
