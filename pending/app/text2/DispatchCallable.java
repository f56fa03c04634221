/*
 * Zero-argument function choosing its work by kind. Kind 0 returns the result of
 * SelectionController.c on the target, 1 calls a Callable and returns its value, and any other
 * kind stops a TextDragObserver and returns Unit.
 */
package app.text2;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.modifiers.SelectionController;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchCallable implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    return SelectionController.c((SelectionController) this.target);
                case 1:
                    // Checked exceptions from call() reach the caller unwrapped through
                    // sneakyThrow below.
                    return ((Callable) this.target).call();
                default:
                    ((TextDragObserver) this.target).onStop();
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the throwable is rethrown with its original type.
        throw (T) thrown;
    }
}
