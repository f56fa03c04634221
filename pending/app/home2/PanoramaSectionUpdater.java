/*
 * Repeats a LibraryComponents.BackdropCard call for a captured media item, alpha, theme and two
 * callbacks, using the composer supplied to invoke and the captured flags.
 */
package app.home2;

import app.data.model.MediaItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes LibraryComponents.BackdropCard with the captured arguments. */
public final class PanoramaSectionUpdater implements Function2 {
    public final MediaItem spec;

    public final float alpha;

    public final AppColors theme;

    /**
     * onOpen and onClose share the type Function0, so the compiler will not catch them being
     * swapped; BackdropCard receives onOpen fourth and onClose fifth.
     */
    public final Function0 onOpen;

    public final Function0 onClose;

    public final int flags;

    public PanoramaSectionUpdater(MediaItem spec, float alpha, AppColors theme, Function0 onOpen, Function0 onClose,
                                  int flags) {
        this.spec = spec;
        this.alpha = alpha;
        this.theme = theme;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // The low bit is set on the captured flags before updateChangedFlags; the incoming changed
        // value has no effect on the result.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        LibraryComponents.BackdropCard(this.spec, this.alpha, this.theme, onOpen, this.onClose, a, a1);
        return Unit.INSTANCE;
    }
}
