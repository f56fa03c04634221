/*
 * Function2 that draws a status chip through BrowseScreensKt.statusChip from a stored message and
 * error flag.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.res.BrowseScreensKt;

public final class LabeledToggleComposable implements Function2 {
    public final String message;
    public final boolean isError;
    /**
     * changed is OR'd with 1 before updateChangedFlags on every invocation, e.g. a stored 6 goes
     * out as 7, while flags reaches statusChip untouched.
     */
    public final int changed;
    public final int flags;

    /**
     * Parameter order differs from field order, and isError comes last. Swapping the two ints
     * compiles silently.
     */
    public LabeledToggleComposable(String message, int changed, int flags, boolean isError) {
        this.message = message;
        this.isError = isError;
        this.changed = changed;
        this.flags = flags;
    }

    /**
     * The changedArg Integer must be non-null, and its value never reaches statusChip.
     */
    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).getClass();
        BrowseScreensKt.statusChip(this.message, this.isError, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags);
        return Unit.INSTANCE;
    }
}
