/*
 * Function1 whose behaviour is fixed by kind at construction. Kind 0 passes the target
 * TextAnnotatedStringNode and the incoming AnnotatedString to a node helper and returns
 * Boolean.TRUE. Every other kind treats the target as a PlayerActivity, refreshes its quality
 * option and returns Unit.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import com.melrelio.app.ui.player.PlayerActivity;
import com.melrelio.app.ui.player.PlayerStateEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnnotatedStringFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public AnnotatedStringFunction1(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                TextAnnotatedStringNode.d((TextAnnotatedStringNode) target, (AnnotatedString) obj);
                return Boolean.TRUE;
            default:
                // The argument must still be a PlayerStateEvent for the cast to pass, though
                // nothing in the event changes what this branch does.
                PlayerStateEvent playerStateEvent = (PlayerStateEvent) obj;
                int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity playerActivity = (PlayerActivity) target;
                playerActivity.updateQualityOption();
                return Unit.INSTANCE;
        }
    }
}
