package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for PanoramaCardKt.drawTagChip; options is passed as the string and content as
 * the float.
 */
public final class ChartAxisContent implements Function2 {
    public final float content;
    public final int flags;
    public final boolean items;
    public final String options;
    public final AppColors state;

    public ChartAxisContent(String options, AppColors state, boolean items, float content, int flags) {
        this.options = options;
        this.state = state;
        this.items = items;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on, so flags 0 becomes 1 before mapping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String str = this.options;
        AppColors appColors = this.state;
        PanoramaCardKt.drawTagChip(str, appColors, this.items, this.content, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
