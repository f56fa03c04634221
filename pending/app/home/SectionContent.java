/*
 * Re-runs UiComponents.MediaItemRow with the stored resume item, modifier, click callback and
 * long-click callback when Compose invokes this with a Composer and an Integer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
    public final int changedFlags;
    public final ResumeItem section;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public SectionContent(ResumeItem resumeItem, Modifier modifier, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.section = resumeItem;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composerImpl = (Composer) p0;
        ((Integer) p1).intValue();
        // The Integer argument is only unboxed; the flags come from the stored changedFlags with
        // bit 0 set and are passed through updateChangedFlags.
        int surfaceName = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // onClick goes before onLongClick, in the same order the constructor takes them.
        UiComponents.MediaItemRow(this.section, this.modifier, this.onClick, this.onLongClick, composerImpl, surfaceName);
        return Unit.INSTANCE;
    }
}
