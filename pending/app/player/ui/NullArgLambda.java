/*
 * Skippable composable block that shows ContentComposables.FolderCover with a null folder. It
 * passes the int 28, widened to 28.0f, for the float parameter, and a fixed mask of 54.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NullArgLambda implements Function2 {

    public NullArgLambda() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // A mask whose low two bits equal 2 may be skipped. Any other value renders the cover.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            ContentComposables.FolderCover(null, 28, composerImpl, 54);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
