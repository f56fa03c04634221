/*
 * Holds the full argument list of one resultSection call so Compose can rerun that call later.
 * When invoked with a composer and an int, it discards the int and calls resultSection again with
 * the saved arguments, the stored masks and the given composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.analytics.SearchUiKt;

/**
 * Restart lambda for resultSection that holds every argument of the original call.
 */
public final class MapContentWrapper implements Function2 {
    /**
     * Per-argument change flags from the first call. On restart, bit 0 is set as the force flag.
     */
    public final int $$changed;
    /**
     * Bitmask marking which arguments the caller left at their default values.
     */
    public final int $$default;
    public final boolean $enabled;
    public final long $id;
    public final int $index;
    public final String $label;
    public final List $liveStates;
    public final LinkedHashMap $map;
    public final Function0 $onClick;
    public final String $title;

    /**
     * Arguments come in resultSection's order with the two masks last, and the constructor only
     * stores them.
     */
    public MapContentWrapper(List liveStates, String label, int index, String title, long id, LinkedHashMap map, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.$liveStates = liveStates;
        this.$label = label;
        this.$index = index;
        this.$title = title;
        this.$id = id;
        this.$map = map;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or this cast throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        List list = this.$liveStates;
        // The changed mask gets its force bit. $$default passes through untouched, so arguments
        // the caller omitted keep their defaults on restart.
        SearchUiKt.resultSection(list, this.$label, this.$index, this.$title, this.$id, this.$map, this.$enabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
