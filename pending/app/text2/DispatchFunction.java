/*
 * One-argument function choosing its work by kind. Kind 0 passes the AnnotatedString argument to
 * TextAnnotatedStringNode.d on the target and returns true. Any other kind tells the
 * PlayerActivity target to update its quality visibility and returns Unit.
 */
package app.text2;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import com.melrelio.app.ui.player.PlayerActivity;
import com.melrelio.app.ui.player.PlayerPlayableResourceState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                TextAnnotatedStringNode.d((TextAnnotatedStringNode) target, (AnnotatedString) argument);
                return Boolean.TRUE;
            default:
                // Only the cast checks the argument's type; updateQualityVisibility receives
                // nothing from it.
                PlayerPlayableResourceState state = (PlayerPlayableResourceState) argument;
                int i = PlayerActivity.INITIAL_INDEX;
                ((PlayerActivity) target).updateQualityVisibility();
                return Unit.INSTANCE;
        }
    }
}
