package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.browse.model.CloudFile;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restartable wrapper for renderFileRow with the file, title, item map and two click handlers
 * captured at construction.
 */
public final class MapComposable implements Function2 {
    public final CloudFile owner;
    public final String title;
    public final Map items;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public MapComposable(CloudFile cloudFile, String title, Map map, Function0 onPrimary, Function0 onSecondary, int i) {
        this.owner = cloudFile;
        this.title = title;
        this.items = map;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Flags are always exactly 1, so no earlier changed bits are forwarded.
        CloudFileComposablesKt.renderFileRow(this.owner, this.title, this.items, this.onPrimary, this.onSecondary, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
