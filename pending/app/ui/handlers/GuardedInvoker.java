/*
 * Runs one of four no-argument jobs picked by branch and rethrows every throwable unchanged.
 * Branch 0 delegates to SelectionController.c. Branch 1 calls a Callable. Branch 2 calls
 * showDanmuSettings on a PlayerActivity. Any other value checks that a coroutine context is still
 * active.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.SelectionController;

import com.melrelio.app.ui.player.PlayerActivity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

public final class GuardedInvoker implements Function0 {
    public final int branch;
    public final Object target;

    public GuardedInvoker(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            Object target = this.target;
            switch (this.branch) {
                case 0:
                    return SelectionController.c((SelectionController) target);
                case 1:
                    // Callable.call may throw checked exceptions, and the catch below passes them
                    // through without wrapping.
                    return ((Callable) target).call();
                case 2:
                    int initialFlag = PlayerActivity.INITIAL_FLAG;
                    ((PlayerActivity) target).showDanmuSettings();
                    return Unit.INSTANCE;
                default:
                    // ensureActive throws CancellationException when the context's job is
                    // cancelled and otherwise returns normally.
                    JobKt.ensureActive((CoroutineContext) target);
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
