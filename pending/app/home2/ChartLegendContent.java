/*
 * Restart lambda for LibraryComponents.SeeAllRow. It keeps the list, layout, colours,
 * OpenDiscoverTabAction and callback of one call and replays them with the current Composer
 * whenever Compose re-runs that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartLegendContent implements Function2 {
    public final Function1 content;
    public final AppColors options;
    public final OpenDiscoverTabAction state;
    public final List theme;
    public final PanoramaLayout items;
    /**
     * Holds the caller's changed flags, not a click handler, whatever its name suggests.
     */
    public final int onClick;

    public ChartLegendContent(List theme, PanoramaLayout items, AppColors options, OpenDiscoverTabAction state, Function1 content, int onClick) {
        this.content = content;
        this.options = options;
        this.state = state;
        this.theme = theme;
        this.items = items;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // With the lowest bit forced on, a stored 4 is mapped as 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onClick | 1);
        OpenDiscoverTabAction openDiscoverTabAction = this.state;
        Function1 function1 = this.content;
        LibraryComponents.SeeAllRow(this.theme, this.items, this.options, openDiscoverTabAction, function1, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
