/*
 * Two-argument function whose constructor code picks the branch: 0 returns SaversKt.u for a
 * SaverScope and a LocaleList, and any other code is a composable body that passes a fixed
 * resource id to ComposeGroupHelper.DrawableImage or skips the group.
 */
package app.text.savers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.intl.LocaleList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.player.ui.ComposeGroupHelper;

public final class LocaleListSaverLambda implements Function2 {

    public final int autoSelectCodec;

    public LocaleListSaverLambda(int i) {
        this.autoSelectCodec = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.autoSelectCodec) {
            case 0:
                return SaversKt.u((SaverScope) first, (LocaleList) second);
            default:
                Composer composerImpl = (Composer) first;
                // If the low two bits of the Integer are anything other than 2, execution is
                // forced, and bit 0 is forwarded. When shouldExecute returns false, skipToGroupEnd
                // reuses the earlier composition.
                if (composerImpl.shouldExecute((((Integer) second).intValue() & 3) != 2, ((Integer) second).intValue() & 1)) {
                    ComposeGroupHelper.DrawableImage(2131231043, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
