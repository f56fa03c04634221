/*
 * Keeps the arguments of one SourceScreens.INSTANCE.sourceItem call and replays that call with the
 * Composer it is invoked with.
 */
package app.search;

import androidx.compose.runtime.Composer;
import app.browse.model.CloudFile;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemTextContent implements Function2 {
    public final int $$changed;
    public final FlaggedIndex $file;
    public final boolean $selected;
    public final String $subtitle;
    public final String $title;

    /**
     * The sixth parameter becomes $$changed, not the fifth.
     */
    public ItemTextContent(FlaggedIndex $file, String $title, String $subtitle, boolean $selected, int ignoredFlags, int $changed) {
        this.$file = $file;
        this.$title = $title;
        this.$subtitle = $subtitle;
        this.$selected = $selected;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // $$changed goes in the last slot, after the fresh mask updateChangedFlags(1), rather than
        // being merged into that mask with a bitwise OR as other blocks here do.
        SourceScreens.INSTANCE.sourceItem(this.$file, this.$title, this.$subtitle, this.$selected, composer2, RecomposeScopeImplKt.updateChangedFlags(1), this.$$changed);
        return Unit.INSTANCE;
    }
}
