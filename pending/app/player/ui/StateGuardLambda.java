/*
 * Skippable composable block that shows ContentComposables.FolderCover for the captured folder. It
 * passes 28 as the float argument and a fixed mask of 48.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateGuardLambda implements Function2 {
    public final MediaFolder state;

    public StateGuardLambda(MediaFolder state) {
        this.state = state;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The mask is unboxed through Number rather than Integer, so any numeric box is accepted.
        // A mask whose low two bits equal 2 may skip.
        int changed = ((Number) obj2).intValue();
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            ContentComposables.FolderCover(state, 28, composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
