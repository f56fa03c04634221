/*
 * Re-invokes FolderCover with the folder, size and flags captured at construction and ignores the
 * incoming int, so a restarted scope redraws the same cover.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatArgLambdaCopy implements Function2 {
    public final MediaFolder state;
    /**
     * size goes into FolderCover's second slot unchanged, the same slot FloatArgLambda fills with
     * elevation.
     */
    public final float size;
    public final int flags;

    public FloatArgLambdaCopy(MediaFolder state, float size, int flags) {
        this.state = state;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int specEvent = ((Integer) obj2).intValue();
        // The second argument is the captured size. The flags come from construction with bit 0
        // set, so captured 4 becomes 5.
        ContentComposables.FolderCover(state, size, composerImpl, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
