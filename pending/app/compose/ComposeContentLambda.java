/*
 * Two-argument Compose content lambda that receives the composer and a changed-flags Integer and,
 * by kind, either provides a TextStyle around a composable lambda or renders a string pair through
 * ComposeStateUtils.textPair, always returning Unit.
 */
package app.compose;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import com.melrelio.app.ui.account.ComposeStateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Kind picks the branch in invoke and fixes the types first and second must have: a TextStyle
     * and ComposableLambdaImpl for kind 0, two Strings otherwise.
     */
    public ComposeContentLambda(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // ProvideTextStyle gets flags derived from the constant 49, not from the incoming
                // changed value.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                TextKt.ProvideTextStyle((TextStyle) this.first, (ComposableLambdaImpl) this.second, composer, updateChangedFlags);
                return unit;
            default:
                // The text branch likewise derives its flags from the constant 1.
                int textFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ComposeStateUtils.textPair((String) this.first, (String) this.second, composer, textFlags);
                return unit;
        }
    }
}
