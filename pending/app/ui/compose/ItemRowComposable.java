/*
 * Draws a horizontal lazy row from the captured list and item callback, with 18 spacing between
 * items and 48/12 padding. The row's content builder is remembered, so recomposition reuses it
 * until the list instance or the callback changes.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemRowComposable implements Function2 {

    public final ArrayList a;
    public final Function1 b;

    public ItemRowComposable(ArrayList arrayList, Function1 function1) {
        this.a = arrayList;
        this.b = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The body is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping. For example, flags 2 can skip, while flags 0 or 3 always run.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Arrangement$SpacedAligned spacedAligned = Arrangement.spacedBy_0680j_4(18);
            // The arguments are in start, top, end, bottom order, giving 48 on each side and 12
            // above and below.
            PaddingValuesImpl paddingValuesImpl = new PaddingValuesImpl(48, 12, 48, 12);
            // Both checks use a non-short-circuit or, so each one runs and records its slot in the
            // composer.
            boolean changedInstance = composer.changedInstance(this.a) | composer.changed(this.b);
            ArrayList arrayList = this.a;
            Function1 function1 = this.b;
            Object rememberedValue = composer.rememberedValue();
            // A new LazyRowItemsContent is built only on first composition or after a change.
            // Otherwise the remembered one is passed again, and LazyRow sees the same content
            // lambda.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new LazyRowItemsContent(arrayList, function1);
                composer.updateRememberedValue(rememberedValue);
            }
            LazyDslKt.LazyRow(null, null, paddingValuesImpl, spacedAligned, null, null, false, null, (Function1) rememberedValue, composer, 24960, 491);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
