/*
 * One-argument function that passes its argument unchanged to SaversKt.d and returns whatever that
 * call yields.
 */
package app.text.savers;

import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class ShadowRestoreFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.d(obj);
    }
}
