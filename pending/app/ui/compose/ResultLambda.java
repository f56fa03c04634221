/*
 * Redraws a RetryDialog from the captured result, the three actions and the item callback each
 * time the composer restarts this scope.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultLambda implements Function2 {
    public final Result result;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 itemCallback;
    public final Function0 thirdAction;
    public final int flags;

    public ResultLambda(Result result, Function0 function0, Function0 function02, Function1 function1, Function0 function03, int i) {
        this.result = result;
        this.firstAction = function0;
        this.secondAction = function02;
        this.itemCallback = function1;
        this.thirdAction = function03;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting bit 0 before updateChangedFlags makes RetryDialog run its body instead of
        // skipping; for example, flags 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function1 function1 = this.itemCallback;
        Function0 function0 = this.thirdAction;
        PlayerScreens.RetryDialog(this.result, this.firstAction, this.secondAction, function1, function0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
