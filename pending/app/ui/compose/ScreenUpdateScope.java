/*
 * Replays one MediaDetailBody call with all twenty-one of its captured arguments whenever Compose
 * restarts that scope. It also keeps two changed-flag ints, because MediaDetailBody takes its
 * change flags as two separate ints. The changed argument passed to invoke plays no part in the
 * call.
 */
package app.ui.compose;

import app.catalog2.MediaDetailViewModel;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import app.media.CountedRecord;
import app.media.LocationRecord;
import app.media.PlaybackRecord;
import catalog.CatalogDetailPresentation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenUpdateScope implements Function2 {
    public final PlaybackRecord header;
    public final LocationRecord state;
    public final List items;
    public final List sections;
    public final CountedRecord footer;
    public final List tags;
    public final MediaDetailViewModel config;
    public final TvDetailArtwork theme;
    public final CatalogDetailPresentation settings;
    public final TvDetailTarget sort;
    public final boolean enabled;
    public final Function1 onItemSelect;
    public final Function0 onRefresh;
    public final Function0 onBack;
    public final Function1 onFilterChange;
    public final Function1 onSearch;
    public final List filters;
    public final boolean loading;
    public final String query;
    public final Function1 onQueryChange;
    public final LazyListState listState;
    /**
     * Flags for the first group of parameters, as given when the scope was created; invoke ORs in
     * bit 1 before use.
     */
    public final int changedFlags;
    /**
     * Flags for the remaining parameters. Unlike changedFlags, this value goes through
     * updateChangedFlags without any bit added.
     */
    public final int nextChangedFlags;

    public ScreenUpdateScope(PlaybackRecord header, LocationRecord state, List items, List sections,
            CountedRecord footer, List tags, MediaDetailViewModel config, TvDetailArtwork theme,
            CatalogDetailPresentation settings, TvDetailTarget sort, boolean enabled, Function1 onItemSelect,
            Function0 onRefresh, Function0 onBack, Function1 onFilterChange, Function1 onSearch,
            List filters, boolean loading, String query, Function1 onQueryChange, LazyListState listState,
            int changedFlags, int nextChangedFlags) {
        this.header = header;
        this.state = state;
        this.items = items;
        this.sections = sections;
        this.footer = footer;
        this.tags = tags;
        this.config = config;
        this.theme = theme;
        this.settings = settings;
        this.sort = sort;
        this.enabled = enabled;
        this.onItemSelect = onItemSelect;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onFilterChange = onFilterChange;
        this.onSearch = onSearch;
        this.filters = filters;
        this.loading = loading;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.listState = listState;
        this.changedFlags = changedFlags;
        this.nextChangedFlags = nextChangedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example, changedFlags 6 becomes 7, gaining the force bit, and only then passes
        // through updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.nextChangedFlags);
        // The argument order must match MediaDetailBody's parameter list exactly. Many neighbours
        // share types (several List, Function0 and Function1 values), so a swap would still
        // compile.
        DetailComposables2.MediaDetailBody(this.header, this.state, this.items, this.sections, this.footer,
                this.tags, this.config, this.theme, this.settings, this.sort, this.enabled, this.onItemSelect,
                this.onRefresh, this.onBack, this.onFilterChange, this.onSearch, this.filters, this.loading,
                this.query, this.onQueryChange, this.listState, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
