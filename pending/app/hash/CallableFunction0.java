/*
 * Adapts three kinds of work to Function0, chosen by kind: 0 calls a SelectionController helper
 * with the target, 1 runs the target as a Callable and returns its result, and any other kind
 * opens a DanmuSettingsActivity's edit dialog with a null argument. The target must have the type
 * its kind expects, or the cast throws.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.SelectionController;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallableFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public CallableFunction0(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return SelectionController.c((SelectionController) obj);
            case 1:
                try {
                    return ((Callable) obj).call();
                } catch (Exception e) {
                    // Rethrows checked exceptions from the callable unchanged
                    throw sneakyThrow(e);
                }
            default:
                int flag = DanmuSettingsActivity.DEFAULT_FLAG;
                DanmuSettingsActivity danmuSettingsActivity = (DanmuSettingsActivity) obj;
                danmuSettingsActivity.showEditDialog(null);
                return Unit.INSTANCE;
        }
    }

    /**
     * Erasure makes the cast a no-op, so a checked exception leaves without being declared; the
     * RuntimeException return type lets callers write throw sneakyThrow(e) to satisfy the
     * compiler, though the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
