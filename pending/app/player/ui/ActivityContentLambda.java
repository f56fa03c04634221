/*
 * Function2 that renders MainScreen.MainContent for the captured activity. The constructor's int
 * argument is not kept. Invoke ignores the incoming mask and always passes updateChangedFlags(1),
 * which sets only the lowest bit.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityContentLambda implements Function2 {
    public final FragmentActivity activity;

    public ActivityContentLambda(FragmentActivity activity, int flags) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        MainScreen.MainContent(activity, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
