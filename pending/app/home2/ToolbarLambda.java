/*
 * Re-invokes EmptyStateComposables.Toolbar with a captured playback view, close callback and
 * action callback each time Compose calls this with a Composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2 {
    public final PlaybackView playbackView;
    public final Function0 onClose;
    public final Function1 onAction;

    public ToolbarLambda(PlaybackView playbackView, Function0 onClose, Function1 onAction, int changed) {
        this.playbackView = playbackView;
        this.onClose = onClose;
        this.onAction = onAction;
    }

    /**
     * The Integer argument is only cast and null-checked; a null or non-Integer value throws
     * before Toolbar runs.
     */
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Passes the constant mask 1 through updateChangedFlags on every invocation.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        EmptyStateComposables.Toolbar(this.playbackView, this.onClose, this.onAction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
