/*
 * Function2 that renders ContentComposables.FolderCard with eight captured values: the folder, two
 * booleans, four callbacks and a modifier, passed in constructor order.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenStateLambda implements Function2 {
    public final MediaFolder state;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final Function0 onQuaternary;
    public final Modifier modifier;

    /**
     * The trailing int is accepted but not stored, so it has no effect on the call.
     */
    public ScreenStateLambda(MediaFolder state, boolean enabled, boolean visible, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, Function0 onQuaternary, Modifier modifier, int flags) {
        this.state = state;
        this.enabled = enabled;
        this.visible = visible;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The mask handed to invoke is read into a local and never used.
        int flags = ((Integer) obj2).intValue();
        ContentComposables.FolderCard(state, enabled, visible, onPrimary, onSecondary, onTertiary, onQuaternary,
                modifier, composerImpl, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
