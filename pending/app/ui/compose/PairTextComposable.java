/*
 * Restarts RatingComposables.TitleHeader with six captured values: two strings, a logo image, a
 * pair, a long and a text style. The Composer comes in as the first argument, and the incoming
 * integer is read and then dropped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;

import catalog.CatalogLogoImage;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairTextComposable implements Function2 {

    public final String a;
    public final String b;
    public final CatalogLogoImage c;
    public final Pair d;
    public final long e;
    public final TextStyle f;

    public PairTextComposable(String str, String str2, CatalogLogoImage catalogLogoImage, Pair pair, long j, TextStyle textStyle, int i) {
        this.a = str;
        this.b = str2;
        this.c = catalogLogoImage;
        this.d = pair;
        this.e = j;
        this.f = textStyle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        TextStyle textStyle = this.f;
        ((Integer) obj2).intValue();
        // The arguments follow constructor order exactly. Both leading values are strings, so
        // swapping a and b would compile but show the wrong text. The flags are fixed at
        // updateChangedFlags(1).
        RatingComposables.TitleHeader(this.a, this.b, this.c, this.d, this.e, textStyle, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
