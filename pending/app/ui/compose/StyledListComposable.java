/*
 * Restarts RatingComposables.RatingRow with the captured list, long value and text style. The
 * Composer is the first argument. The incoming integer is read and then dropped, and the
 * constructor's trailing int is not stored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledListComposable implements Function2 {

    public final List a;
    public final long b;
    public final TextStyle c;

    public StyledListComposable(List list, long j, TextStyle textStyle, int i) {
        this.a = list;
        this.b = j;
        this.c = textStyle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        TextStyle textStyle = this.c;
        // A fixed value of 1 goes through updateChangedFlags in place of the caller's flags.
        RatingComposables.RatingRow(this.a, this.b, textStyle, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
