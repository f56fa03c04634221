/*
 * A Function2 with two modes, chosen by which constructor built it. The String constructor sets
 * tag 0, which draws RatingComposables.SourceLogo for that string. The alignment constructor sets
 * tag 1, which treats the first argument as an available size and returns an offset.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextOrAlignment implements Function2 {

    public final int a;
    public final Object b;

    public TextOrAlignment(String str, int i) {
        this.a = 0;
        this.b = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.a;
        Object obj3 = this.b;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                RatingComposables.SourceLogo((String) obj3, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) obj).intValue();
                LayoutDirection layoutDirection = (LayoutDirection) obj2;
                // The arguments are size 0 and space intValue, so the result places an empty item
                // inside that space. For example, a centered bias in a space of 100 gives 50. The
                // layout direction is cast but never passed.
                return ((BiasAlignment$Vertical) obj3).align(0, intValue);
        }
    }

    public TextOrAlignment(BiasAlignment$Vertical vertical) {
        this.a = 1;
        this.b = vertical;
    }
}
