package app.ui.compose;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

/**
 * When the effect leaves composition, the callback receives false.
 */
public final class FalseOnDisposeB implements DisposableEffectResult {
    public final Function1 a;

    public FalseOnDisposeB(Function1 function1) {
        this.a = function1;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.a.invoke(Boolean.FALSE);
    }
}
