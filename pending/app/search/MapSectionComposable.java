/*
 * Restart lambda for showHitSubtitle that holds a Hit and a LinkedHashMap. Invoke hands both back
 * with the Composer and the stored changed mask.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.Hit;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapSectionComposable implements Function2 {
    public final Hit state;
    /**
     * The map reference itself is kept, so changes made later to that same map are seen on the
     * next re-entry.
     */
    public final LinkedHashMap entries;
    public final int changedBits;

    public MapSectionComposable(Hit hit, LinkedHashMap linkedHashMap, int changedBits) {
        this.state = hit;
        this.entries = linkedHashMap;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the stored mask is set before updateChangedFlags.
        SearchResultComposables.showHitSubtitle(this.state, this.entries, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
