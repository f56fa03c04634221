/*
 * Restarts the timed result-item composable with a channel hit, a program, a label, an id, the
 * shared cache and the caller's change flags. Each invoke copies the captured fields into locals
 * and forwards them, in the order SearchUiKt.timedResultItem expects, with the current composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;

import app.epg.ChannelHit;
import app.epg.EpgProgram;

import app.analytics.SearchUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SourceContentWrapper implements Function2 {
    public final int $$changed;
    public final LinkedHashMap $cache;
    public final long $id;
    public final String $label;
    public final EpgProgram $source;
    public final ChannelHit $state;

    /**
     * The constructor argument order (state, program, label, id, cache, flags) differs from the
     * call order used in invoke. Keep both in step when a parameter is added.
     */
    public SourceContentWrapper(ChannelHit channelHit, EpgProgram epgProgram, String str, long j, LinkedHashMap linkedHashMap, int i) {
        this.$state = channelHit;
        this.$source = epgProgram;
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
        EpgProgram epgProgram = this.$source;
        LinkedHashMap linkedHashMap = this.$cache;
        // The label and id sit between the program and the cache here. The lowest change bit is
        // set so the item is recomposed on restart.
        SearchUiKt.timedResultItem(channelHit, epgProgram, this.$label, this.$id, linkedHashMap, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
