/*
 * Holds three untyped values and a kind tag, and on invoke with a Composer casts them to the
 * argument types of one of two composables and calls it, returning Unit. Kind 0 calls
 * DraftComposer.DraftForm and any other kind calls ReviewComposables.showTrackInfo. The changed
 * integer handed to invoke is unboxed but not used, because both calls pass updateChangedFlags(1)
 * instead.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;
import app.data.model.AppearanceState;
import app.catalog2.DetailResourceInfo;
import app.review.ReviewComposables;

public final class MultiLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The changed argument is not stored; only kind and the three values are kept, so every replay
     * uses the fixed flag value 1.
     */
    public MultiLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        switch (kind) {
            case 0:
                DraftComposer.DraftForm((AppearanceState) this.first, (AppColors) this.second, (Function1) this.third, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ReviewComposables.showTrackInfo((DetailResourceInfo) this.first, (Function2) this.second, (Modifier.Companion) this.third, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
