/*
 * Takes a Composer and an Integer and draws the owned content again for the captured sized state
 * and listener.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRecomposeLambda implements Function2 {
    public final SizedState sizedState;
    public final ChannelKeyListener listener;

    public ContentRecomposeLambda(SizedState sizedState, ChannelKeyListener listener, int changed) {
        this.sizedState = sizedState;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ManageRowClickListener.drawOwnedContent(this.sizedState, this.listener, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
