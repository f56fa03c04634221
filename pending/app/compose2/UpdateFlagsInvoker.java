/*
 * Restart body for optionCard that repeats the call with the captured item, boolean, click action
 * and both flag ints on the composer it is given.
 */
package app.compose2;

import app.ui.widget.FileBrowserUiKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import catalog.CatalogRecommendationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpdateFlagsInvoker implements Function2 {
    public final Function0 content;
    public final boolean force;
    public final int flags;
    public final CatalogRecommendationItem state;
    public final int groupFlags;

    public UpdateFlagsInvoker(CatalogRecommendationItem state, boolean force, Function0 content, int flags, int groupFlags) {
        this.state = state;
        this.force = force;
        this.content = content;
        this.flags = flags;
        this.groupFlags = groupFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags, so bit 0 is always set on
        // the repeated call; for example, flags 48 becomes 49.
        int flag = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function0 innerContent = content;
        int groupFlag = groupFlags;
        // groupFlags goes through unchanged as the last argument.
        FileBrowserUiKt.optionCard(state, force, innerContent, composer, flag, groupFlag);
        return Unit.INSTANCE;
    }
}
