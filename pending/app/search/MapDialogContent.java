/*
 * Captures a MediaCollection, a title, a map and two callbacks, and on each invoke passes them
 * unchanged, with the Composer, to CloudFileListUi.FileItem.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Map;

import app.browse.model.MediaCollection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MapDialogContent implements Function2 {
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final MediaCollection $store;
    public final String $title;
    public final Map $values;

    /**
     * Arguments are stored by reference, so a map that is changed after construction is what the
     * next replay renders.
     */
    public MapDialogContent(MediaCollection mediaCollection, String str, Map map, Function0 function0, Function0 function02, int i) {
        this.$store = mediaCollection;
        this.$title = str;
        this.$values = map;
        this.$onConfirm = function0;
        this.$onDismiss = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // Callback order matters here: $onConfirm fills the fourth slot and $onDismiss the fifth,
        // matching the constructor's function0 and then function02.
        CloudFileListUi.FileItem(this.$store, this.$title, this.$values, this.$onConfirm, this.$onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
