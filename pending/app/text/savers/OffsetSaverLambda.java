/*
 * Two-argument function branched by its constructor code: 0 saves an Offset as a list of its x and
 * y floats, and any other code is a composable body that passes a fixed resource id to
 * ComposeGroupHelper.DrawableImage unless the group can be skipped.
 */
package app.text.savers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import app.player.ui.ComposeGroupHelper;

public final class OffsetSaverLambda implements Function2 {

    public final int autoSelectCodec;

    public OffsetSaverLambda(int i) {
        this.autoSelectCodec = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.autoSelectCodec) {
            case 0:
                SaverScope saverScope = (SaverScope) first;
                Offset offset = (Offset) second;
                // packed value of Offset.Unspecified
                if (offset == null ? false : offset.getPackedValue() == 9205357640488583168L) {
                    return Boolean.FALSE;
                }
                // Unpacks the high 32 bits as x and the low 32 bits as y; for example, packed
                // 0x3F800000_40000000 gives [1.0, 2.0].
                return CollectionsKt.arrayListOf(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (offset.getPackedValue() >> 32))), Float.valueOf(Float.intBitsToFloat((int) (offset.getPackedValue() & 0xffffffffL)))});
            default:
                Composer composerImpl = (Composer) first;
                if (composerImpl.shouldExecute((((Integer) second).intValue() & 3) != 2, ((Integer) second).intValue() & 1)) {
                    ComposeGroupHelper.DrawableImage(2131231061, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
