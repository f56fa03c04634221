/*
 * Restart block for ContentComposables.FolderCover. It captures the folder, the elevation and the
 * original changed mask, and when re-invoked it calls FolderCover with them.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatArgLambda implements Function2 {
    public final MediaFolder state;
    public final float elevation;
    public final int flags;

    public FloatArgLambda(MediaFolder state, float elevation, int flags) {
        this.state = state;
        this.elevation = elevation;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The mask handed to invoke is read here but not used again. The call below uses only the
        // stored flags.
        int specEvent = ((Integer) obj2).intValue();
        // The stored mask gains its lowest bit before updateChangedFlags, so 6 becomes 7.
        ContentComposables.FolderCover(state, elevation, composerImpl, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
