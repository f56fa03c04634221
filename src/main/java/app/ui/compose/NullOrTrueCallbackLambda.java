/*
 * A no-argument callback that calls the stored one-argument callback with null when kind is 0 and
 * with Boolean.TRUE for every other kind.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NullOrTrueCallbackLambda implements Function0 {

    public final int kind;
    public final Function1 callback;

    public NullOrTrueCallbackLambda(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(null);
                break;
            // Negative and positive non-zero kinds alike pass TRUE.
            default:
                this.callback.invoke(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
