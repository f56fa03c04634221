package app.ui.compose;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

/**
 * Compose calls dispose when the effect leaves composition or its keys change. That call passes
 * Boolean.FALSE to the stored callback.
 */
public final class FalseOnDispose implements DisposableEffectResult {
    public final Function1 callback;

    public FalseOnDispose(Function1 callback) {
        this.callback = callback;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.callback.invoke(Boolean.FALSE);
    }
}
