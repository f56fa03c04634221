/*
 * Re-runs DialogTitleComposable.DialogTitle with the stored view model and click callback whenever
 * Compose invokes this with a Composer and an Integer. The Integer is cast, but its value is not
 * read.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final int changedFlags;
    public final Function0 onClick;
    public final HomePanoramaViewModel host;

    public ButtonContent(HomePanoramaViewModel homePanoramaViewModel, Function0 onClick, int changedFlags) {
        this.host = homePanoramaViewModel;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composerImpl = (Composer) p0;
        ((Integer) p1).intValue();
        // Bit 0 is set on the stored flags before updateChangedFlags, so the restarted call gets
        // the changed bits it was first given plus that bit.
        int surfaceName = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        DialogTitleComposable.DialogTitle(this.host, this.onClick, composerImpl, surfaceName);
        return Unit.INSTANCE;
    }
}
