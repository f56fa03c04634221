/*
 * Skippable composable block that draws the arrow_section drawable through
 * ContentComposables.DrawableIcon.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawableLambda implements Function2 {

    public DrawableLambda() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        // When the low two bits equal 2, the composer may skip: a mask of 2 goes to
        // skipToGroupEnd, while 0, 1 or 3 draw the icon.
        if (composerImpl.shouldExecute((flags & 3) != 2, flags & 1)) {
            ContentComposables.DrawableIcon(R.drawable.arrow_section, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
