/*
 * Restarts the search-results composable with the seven values it was built with: two item lists,
 * flags, an id, a title and a click callback. Each invoke forwards them unchanged to
 * SearchUiKt.searchResults together with the composer it receives.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.analytics.SearchUiKt;

public final class ListContentWrapper implements Function2 {
    public final List $primaryItems;
    public final boolean $enabled;
    public final long $id;
    public final String $title;
    public final List $secondaryItems;
    public final boolean $active;
    public final Function0 $onClick;

    /**
     * Only the seven content values are stored. The trailing change-flag argument is accepted by
     * the signature, but this constructor does not keep it.
     */
    public ListContentWrapper(List primaryItems, boolean enabled, long id, String title, List secondaryItems, boolean active, Function0 onClick, int changed) {
        this.$primaryItems = primaryItems;
        this.$enabled = enabled;
        this.$id = id;
        this.$title = title;
        this.$secondaryItems = secondaryItems;
        this.$active = active;
        this.$onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The change flags come from updateChangedFlags(1) rather than from a stored value, so
        // every restart runs with only the lowest bit set.
        SearchUiKt.searchResults(this.$primaryItems, this.$enabled, this.$id, this.$title, this.$secondaryItems, this.$active, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
