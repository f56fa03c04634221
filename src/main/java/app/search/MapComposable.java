/*
 * Invoke null-checks the incoming mask and ignores it. renderFileRow gets the captured file,
 * keyword, score map and the two handlers, in that order, with the constant flags
 * updateChangedFlags(1).
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.browse.model.CloudFile;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper for renderFileRow with the file, keyword, score map and two click handlers
 * captured at construction.
 */
public final class MapComposable implements Function2 {
    public final CloudFile file;
    public final String keyword;
    /**
     * Stored by reference, so entries added to or removed from the map after construction show up
     * on the next re-entry.
     */
    public final Map scores;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public MapComposable(CloudFile cloudFile, String keyword, Map map, Function0 onClick, Function0 onLongClick, int i) {
        this.file = cloudFile;
        this.keyword = keyword;
        this.scores = map;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Every re-entry uses the same constant flags, whatever mask the first call received.
        CloudFileComposablesKt.renderFileRow(this.file, this.keyword, this.scores, this.onClick, this.onLongClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
