/*
 * Replays one of two composables from three stored objects and an int, choosing by mode, which the
 * chosen constructor fixes: the ServerStatus constructor sets mode 0 and reruns
 * ServerComposables.StatusIndicator, the Modifier constructor sets mode 1 and reruns
 * ContextMenuColumnBuilder. first, second and third are held as Object and cast back in invoke, so
 * their meaning depends entirely on mode.
 */
package app.ui.compose;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.media.MediaServerOverview;
import app.data.model.ServerStatus;

public final class DualModeRecompose implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int bits;

    /**
     * Mode 0 holds ServerStatus, MediaServerOverview and AppColors, and bits is its changed mask.
     */
    public DualModeRecompose(ServerStatus serverStatus, MediaServerOverview errorInfo, AppColors appColors, int i) {
        this.mode = 0;
        this.first = serverStatus;
        this.second = errorInfo;
        this.third = appColors;
        this.bits = i;
    }

    /**
     * Sets mode 1; the last int becomes bits, which invoke passes as a separate trailing argument
     * instead of merging it into the changed mask.
     */
    public DualModeRecompose(Modifier modifier, ContextMenuColors contextMenuColors, Function1 third, int i, int i2) {
        this.mode = 1;
        this.first = modifier;
        this.second = contextMenuColors;
        this.third = third;
        this.bits = i2;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        // Any mode other than 0 takes the default branch, so the casts there assume the Modifier
        // constructor built this object.
        switch (this.mode) {
            case 0:
                ((Integer) $changed).intValue();
                ServerComposables.StatusIndicator((ServerStatus) this.first, (MediaServerOverview) this.second, (AppColors) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.bits));
                return Unit.INSTANCE;
            default:
                ((Integer) $changed).getClass();
                ContextMenuUi_androidKt.ContextMenuColumnBuilder((Modifier) this.first, (ContextMenuColors) this.second, (Function1) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), this.bits);
                return Unit.INSTANCE;
        }
    }
}
