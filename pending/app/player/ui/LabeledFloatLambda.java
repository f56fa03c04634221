/*
 * Replays LabeledIconButton with the resource id, label, size, click callback and flags captured
 * at construction, so a restarted scope draws the same button.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledFloatLambda implements Function2 {
    public final int resId;
    public final String label;
    public final float size;
    public final Function0 onClick;
    public final int flags;

    /**
     * The arguments are stored as given and reach LabeledIconButton in this same order: resId,
     * label, size, onClick.
     */
    public LabeledFloatLambda(int resId, String label, float size, Function0 onClick, int flags) {
        this.resId = resId;
        this.label = label;
        this.size = size;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // This local flags shadows the field and only unboxes the incoming int, so a rename must
        // keep it apart from this.flags.
        int flags = ((Integer) obj2).intValue();
        // The call uses the captured this.flags, not the local flags, with bit 0 set. For example,
        // captured 6 becomes 7 before updateChangedFlags.
        ContentComposables.LabeledIconButton(resId, label, size, onClick, composerImpl, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
