/*
 * Holds the arguments of one RankBadge call so Compose can replay it on recomposition. invoke
 * casts its first argument to a Composer, needs the second to be a non-null Integer but ignores
 * its value, and redraws the badge from the stored fields.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoxLambda implements Function2 {
    public final int rank;
    public final float size;
    public final Modifier modifier;
    public final int changed;

    public BoxLambda(float size, int rank, int changed, Modifier modifier) {
        this.rank = rank;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before updateChangedFlags, so a stored 6 becomes 7 and a stored 7
        // stays 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // RankBadge takes size, rank, the updated flags, composer, then modifier, which differs
        // from the constructor order.
        PanoramaRankPaths.RankBadge(this.size, this.rank, updateChangedFlags, composer, this.modifier);
        return Unit.INSTANCE;
    }
}
