/*
 * One Function2 carries two callbacks. invoke switches on the final tag field, so each instance
 * takes the same branch every time it is called.
 */
package app.text.savers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.TextIndent;

import com.melrelio.app.ui.actor.ActorScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The no-arg constructor gives case 0, which saves a TextIndent through SaversKt.r. The int
 * constructor always gives case 1, which redraws ActorScreens.ProfileLinkRow.
 */
public final class TextIndentSaverLambda implements Function2 {

    public final int autoSelectCodec;

    public TextIndentSaverLambda() {
        this.autoSelectCodec = 0;
    }

    public TextIndentSaverLambda(int i) {
        // Whatever i holds, the tag is 1, so new TextIndentSaverLambda(0) still takes the default
        // branch and never reaches the saver.
        this.autoSelectCodec = 1;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.autoSelectCodec) {
            case 0:
                return SaversKt.r((SaverScope) first, (TextIndent) second);
            default:
                ((Integer) second).intValue();
                // The caller's changed bits are not passed on. updateChangedFlags(1) is sent
                // instead, so the row is redrawn with the same flag value on every call.
                ActorScreens.ProfileLinkRow(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) first);
                return Unit.INSTANCE;
        }
    }
}
