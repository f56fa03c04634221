/*
 * Keeps the arguments of one drawTagChip call and replays them with the Composer handed to invoke
 * each time Compose restarts that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PanoramaCardKt.drawTagChip; text is passed as the string and chipHeight as
 * the float.
 */
public final class ChartAxisContent implements Function2 {
    public final float chipHeight;
    /**
     * Caller's changed flags from the original drawTagChip call.
     */
    public final int flags;
    public final boolean glass;
    public final String text;
    public final AppColors colors;

    public ChartAxisContent(String text, AppColors colors, boolean glass, float chipHeight, int flags) {
        this.text = text;
        this.colors = colors;
        this.glass = glass;
        this.chipHeight = chipHeight;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // Forcing the lowest bit means a stored 6 is mapped as 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String str = this.text;
        AppColors appColors = this.colors;
        // The text, colours, glass flag and chip height go back in drawTagChip's parameter order.
        PanoramaCardKt.drawTagChip(str, appColors, this.glass, this.chipHeight, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
