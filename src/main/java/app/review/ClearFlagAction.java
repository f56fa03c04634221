/*
 * Callback that sets the captured state to false each time it runs. The state must therefore
 * accept a Boolean value.
 */
package app.review;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ClearFlagAction implements Function0 {
    public final /* synthetic */ MutableState flag;

    public /* synthetic */ ClearFlagAction(MutableState flag) {
        this.flag = flag;
    }

    public final Object invoke() {
        this.flag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
