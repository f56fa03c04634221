/*
 * Restart block for ContentComposables.FolderRow. It holds the folder, the click callback, the
 * modifier and the original changed mask, and calls FolderRow again with them when Compose
 * re-invokes it.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedClickLambda implements Function2 {
        public final MediaFolder state;
        public final Function0 onClick;
        public final Modifier modifier;
        public final int flags;

        public ModifiedClickLambda(MediaFolder state, Function0 onClick, Modifier modifier, int flags) {
            this.state = state;
            this.onClick = onClick;
            this.modifier = modifier;
            this.flags = flags;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            Composer composerImpl = (Composer) obj;
            // This local shadows the field and is never read. The call below uses this.flags, so
            // the mask passed to invoke has no effect.
            int flags = ((Integer) obj2).intValue();
            ContentComposables.FolderRow(state, onClick, modifier, composerImpl,
                    RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
            return Unit.INSTANCE;
        }
}
