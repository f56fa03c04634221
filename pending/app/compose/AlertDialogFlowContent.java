/*
 * Two-argument function whose mode is fixed by the constructor used. Kind 0 is a Compose content
 * lambda that lays out the held composable lambda through AlertDialogFlowRow and returns Unit.
 * Kind 1 takes an Integer and a CoroutineContext.Element and forwards both, together with the held
 * SafeCollector, to SafeCollector_commonKt.a, returning that call's result.
 */
package app.compose;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;

public final class AlertDialogFlowContent implements Function2 {

    public final int kind;

    public final Object target;

    /**
     * Sets kind 0, so invoke treats its arguments as a composer and a changed-flags Integer; only
     * the composable lambda is stored.
     */
    public AlertDialogFlowContent(float mainSpacing, float crossSpacing, ComposableLambdaImpl composableLambdaImpl, int flags) {
        this.kind = 0;
        this.target = composableLambdaImpl;
    }

    /**
     * Sets kind 1, so invoke expects an Integer first and a CoroutineContext.Element second.
     */
    public AlertDialogFlowContent(final SafeCollector safeCollector) {
        this.kind = 1;
        this.target = safeCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // Flags come from the constant 439; the incoming changed Integer is only
                // type-checked by the cast above.
                AlertDialogKt.AlertDialogFlowRow_ixp7dh8((ComposableLambdaImpl) target, composer, RecomposeScopeImplKt.updateChangedFlags(439));
                return Unit.INSTANCE;
            default:
                // The result of SafeCollector_commonKt.a is returned as-is, so this mode yields
                // whatever that call produces rather than Unit.
                return SafeCollector_commonKt.a((SafeCollector) target, ((Integer) first).intValue(), (CoroutineContext.Element) second);
        }
    }
}
