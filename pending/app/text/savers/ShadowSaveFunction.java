/*
 * Two-argument function that casts its inputs to a SaverScope and a Shadow, forwards both to
 * SaversKt.e, and returns that result.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function2;

public final class ShadowSaveFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.e((SaverScope) obj, (Shadow) obj2);
    }
}
