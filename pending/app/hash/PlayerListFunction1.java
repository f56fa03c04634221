/*
 * Function1 dispatching on kind: 0 passes the target TextAnnotatedStringNode and a List argument
 * to a node helper and returns its result. Any other kind refreshes a PlayerActivity's quality
 * option and returns Unit.
 */
package app.hash;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;

import com.melrelio.app.ui.player.PlayerActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerListFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public PlayerListFunction1(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return TextAnnotatedStringNode.a((TextAnnotatedStringNode) target, (List) obj);
            default:
                // This branch returns Unit whatever the list holds; its only effect is the quality
                // option refresh on the activity.
                List list = (List) obj;
                int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                PlayerActivity playerActivity = (PlayerActivity) target;
                playerActivity.updateQualityOption();
                return Unit.INSTANCE;
        }
    }
}
