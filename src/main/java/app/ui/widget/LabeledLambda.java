/*
 * Replays one ComposeComponents.InfoPanel call with its captured title, message, action label and
 * click action, so the panel can be recomposed with a new Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Info panel lambda (InfoPanel).
 */
public final class LabeledLambda implements Function2 {
    public final String title;
    public final String message;
    public final String actionLabel;
    public final Function0 onClick;
    /**
     * ORed with 1 in invoke before updateChangedFlags, so a captured 0 becomes 1.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as InfoPanel's last int argument.
     */
    public final int extraFlags;

    public LabeledLambda(String title, String message, String actionLabel, Function0 onClick, int changedFlags, int extraFlags) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 action = this.onClick;
        int extra = this.extraFlags;
        // Argument order matches the constructor's string order. Swapping title, message or
        // actionLabel would still compile but would show text in the wrong slot.
        ComposeComponents.InfoPanel(this.title, this.message, this.actionLabel, action, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
