/*
 * Draws the icon_export drawable through DrawableIcon when the composer needs to run this group,
 * and otherwise skips to the group end.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawableLambdaAlt implements Function2 {

    public DrawableLambdaAlt() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // For example, flag 2 passes false and 0 to shouldExecute, while flag 3 passes true and 1.
        int flag = ((Integer) obj2).intValue();
        // Same skip rule as DrawableLambda, but it draws icon_export instead of arrow_section.
        if (composerImpl.shouldExecute((flag & 3) != 2, flag & 1)) {
            ContentComposables.DrawableIcon(R.drawable.icon_export, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
