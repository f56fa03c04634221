/*
 * Restart lambda for HeroComposables.HeroPager, which takes two changed-flag ints. It keeps the
 * list, layout, colours, two booleans, two actions, a HomeArtworkTone and four one-argument
 * callbacks from one call, together with both flag ints. It replays the call with the current
 * Composer whenever Compose re-runs that scope.
 */
package app.home2;

import app.home.HomeArtworkTone;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartToolbarContent implements Function2 {
    public final HomeArtworkTone data;
    /**
     * Second flags word passed to HeroPager after the first.
     */
    public final int extraFlags;
    public final int flags;
    public final Function0 items;
    public final Function1 legend;
    public final PanoramaLayout onCancel;
    public final Function0 onEdit;
    public final Function1 onHover;
    public final Function1 onItemClick;
    public final Function1 onLongPress;
    public final AppColors onToggle;
    public final List state;
    public final boolean theme;
    public final boolean onClick;

    public ChartToolbarContent(List state, PanoramaLayout onCancel, AppColors onToggle, boolean theme, boolean onClick, Function0 items, Function0 onEdit, HomeArtworkTone data, Function1 legend, Function1 onItemClick, Function1 onHover, Function1 onLongPress, int flags, int extraFlags) {
        this.state = state;
        this.onCancel = onCancel;
        this.onToggle = onToggle;
        this.theme = theme;
        this.onClick = onClick;
        this.items = items;
        this.onEdit = onEdit;
        this.data = data;
        this.legend = legend;
        this.onItemClick = onItemClick;
        this.onHover = onHover;
        this.onLongPress = onLongPress;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets its lowest bit forced on. For example, flags 8 is mapped as 9,
        // while extraFlags 8 is mapped as 8.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        PanoramaLayout panoramaLayout = this.onCancel;
        AppColors appColors = this.onToggle;
        Function1 function1 = this.onHover;
        Function1 function12 = this.onLongPress;
        HeroComposables.HeroPager(this.state, panoramaLayout, appColors, this.theme, this.onClick, this.items, this.onEdit, this.data, this.legend, this.onItemClick, function1, function12, composerImpl, changedFlags, changedFlags2);
        return Unit.INSTANCE;
    }
}
