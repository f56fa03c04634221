/*
 * A no-argument function that reads the focus holder composition local from FocusHostKt, casts it
 * to StaticProvidableCompositionLocal and returns null.
 */
package app.media3;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public final class CompositionLocalGetter implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StaticProvidableCompositionLocal staticProvidableCompositionLocal = (StaticProvidableCompositionLocal) FocusHostKt.getLocalFocusHolder();
        return null;
    }
}
