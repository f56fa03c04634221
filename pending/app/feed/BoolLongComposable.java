/*
 * Restart lambda that calls PlayerComposables.timedButton again with the stored action, flag and
 * time whenever the runtime invokes it with a composer.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoolLongComposable implements Function2 {
    public final Function0 action;
    public final boolean flag;
    public final long time;
    public final int changed;

    public BoolLongComposable(Function0 action, final boolean flag, final long time, final int changed) {
        this.action = action;
        this.flag = flag;
        this.time = time;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int intValue = ((Number)p1).intValue();
        // Forcing bit 0 on the stored flags makes timedButton run its body on this replay. The
        // other bits keep the stability information from the original call.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        long time = this.time;
        boolean bl = flag;
        Function0 action = this.action;
        PlayerComposables.timedButton(action, bl, time, composer, u);
        return Unit.INSTANCE;
    }
}
