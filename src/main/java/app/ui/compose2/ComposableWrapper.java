/*
 * Function2 that replays one composable call with stored arguments: kind 0 calls
 * TextKt.ProvideTextStyle with a TextStyle and a content lambda, and any other kind calls
 * AccountComposablesKt.LabeledValue with two Strings. Both return Unit.
 */
package app.ui.compose2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import com.melrelio.app.ui.account.AccountComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int kind;
    /**
     * For kind 0 this holds the TextStyle and second holds the content lambda; otherwise both hold
     * Strings. A wrong type throws ClassCastException only at invoke, not at construction.
     */
    public final Object first;
    public final Object second;

    // the first argument is not used
    public ComposableWrapper(int i, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int intValue = ((Integer) obj2).intValue();
        int i = this.kind;
        Composer composerImpl = (Composer) obj;
        Object composable = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                // Each branch uses a fixed mask, 49 here and 1 below, instead of the caller's int.
                TextKt.ProvideTextStyle((TextStyle) obj3, (kotlin.jvm.functions.Function2) composable, composerImpl, RecomposeScopeImplKt.updateChangedFlags(49));
                return unit;
            default:
                AccountComposablesKt.LabeledValue((String) obj3, (String) composable, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
