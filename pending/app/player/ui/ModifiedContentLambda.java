/*
 * Function2 that renders MainScreen.TopBar with a captured modifier and two content lambdas. The
 * constructor's int argument and the mask handed to invoke are both thrown away.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedContentLambda implements Function2 {
    public final Modifier modifier;
    public final ComposableLambdaImpl bottomContent;
    public final ComposableLambdaImpl topContent;

    /**
     * The content lambdas arrive as top then bottom, and invoke passes them to TopBar in that same
     * order.
     */
    public ModifiedContentLambda(Modifier modifier, ComposableLambdaImpl topContent, ComposableLambdaImpl bottomContent, int flags) {
        this.modifier = modifier;
        this.bottomContent = bottomContent;
        this.topContent = topContent;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        MainScreen.TopBar(modifier, topContent, bottomContent,
                composerImpl, RecomposeScopeImplKt.updateChangedFlags(433));
        return Unit.INSTANCE;
    }
}
