/*
 * Restarts the result-detail composable with a captured channel hit, the shared LinkedHashMap
 * cache and the caller's change flags. Each invocation forwards the same three captured objects to
 * SearchUiKt.resultDetail, along with the composer that is supplied at call time.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.epg.ChannelHit;

import app.analytics.SearchUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CacheContentWrapper implements Function2 {
    public final int $$changed;
    public final LinkedHashMap $cache;
    public final ChannelHit $state;

    public CacheContentWrapper(ChannelHit channelHit, LinkedHashMap linkedHashMap, int i) {
        this.$state = channelHit;
        this.$cache = linkedHashMap;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The captured flags get their lowest bit set and are adjusted by updateChangedFlags, so
        // this restart recomposes the detail even when its inputs compare equal.
        SearchUiKt.resultDetail(this.$state, this.$cache, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
