/*
 * Replays SourceScreens.INSTANCE.sourceOption with a captured title, message, FlaggedIndex and
 * click callback whenever it is invoked with a Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import app.browse.model.CloudFile;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
    public final FlaggedIndex $file;
    /**
     * Changed mask recorded at construction; it is folded into the mask of every replay.
     */
    public final int $flags;
    public final String $message;
    public final Function0 $onClick;
    public final String $title;

    public ConfirmDialogContent(String $title, String $message, FlaggedIndex $file, Function0 $onClick, int $flags) {
        this.$title = $title;
        this.$message = $message;
        this.$file = $file;
        this.$onClick = $onClick;
        this.$flags = $flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // ORing 1 onto $flags before updateChangedFlags keeps the stored bits and adds the lowest
        // bit. With $flags equal to 0, the result is the same as updateChangedFlags(1).
        SourceScreens.INSTANCE.sourceOption(this.$title, this.$message, this.$file, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}
