/*
 * Restarts the search-result item composable for one channel hit, with a label, an id, the shared
 * LinkedHashMap cache and the caller's change flags. It differs from the timed variant only in
 * having no program argument.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.epg.ChannelHit;

import app.analytics.SearchUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateContentWrapper implements Function2 {
    public final int $$changed;
    public final LinkedHashMap $cache;
    public final long $id;
    public final String $label;
    public final ChannelHit $state;

    /**
     * The fields are captured once and never reassigned, so each restart sees the same hit, label,
     * id and cache instance.
     */
    public StateContentWrapper(ChannelHit channelHit, String str, long j, LinkedHashMap linkedHashMap, int i) {
        this.$state = channelHit;
        this.$label = str;
        this.$id = j;
        this.$cache = linkedHashMap;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ChannelHit channelHit = this.$state;
        LinkedHashMap linkedHashMap = this.$cache;
        // Setting the lowest bit of the captured flags makes the restart re-run searchResultItem
        // instead of reusing the previous result.
        SearchUiKt.searchResultItem(channelHit, this.$label, this.$id, linkedHashMap, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
