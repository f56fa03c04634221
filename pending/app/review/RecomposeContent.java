/*
 * Restart lambda that draws the score summary again for the captured RatingSummary through
 * ContentRenderer.showScoreSummary. The constructor's int is not kept.
 */
package app.review;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.repository.RatingSummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class RecomposeContent implements Function2 {
    public final /* synthetic */ RatingSummary f$0;

    public /* synthetic */ RecomposeContent(RatingSummary ratingSummary, int i) {
        this.f$0 = ratingSummary;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are derived from 1, the force bit, so the summary is not skipped.
        ContentRenderer.showScoreSummary(this.f$0, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
