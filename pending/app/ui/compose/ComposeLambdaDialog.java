/*
 * Holds the arguments of one ConfirmDialog call in final fields, so the composer can run that call
 * again later. Each invoke reads the fields, builds new changed flags, and calls
 * ComposeDialogs.ConfirmDialog with the composer it is handed, then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.zaldadex.ChannelRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls ConfirmDialog again with the captured request, texts, enabled state
 * and confirm handler.
 */
public final class ComposeLambdaDialog implements Function2 {
    public final ChannelRequest state;
    public final String title;
    public final String message;
    public final String confirmText;
    public final boolean enabled;
    public final Function0 onConfirm;

    public ComposeLambdaDialog(ChannelRequest state, String title, String message, String confirmText, boolean enabled, Function0 onConfirm, int changed) {
        this.state = state;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
    }

    /**
     * The second argument must be a non-null Integer. getClass only null-checks it, and its value
     * is never read.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Only the force bit is sent, whatever changed value was given at construction.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ChannelRequest state = this.state;
        String title = this.title;
        String message = this.message;
        boolean enabled = this.enabled;
        Function0 onConfirm = this.onConfirm;
        // The composer arrives as an Object and is cast, so anything other than a Composer throws
        // ClassCastException here.
        ComposeDialogs.ConfirmDialog(state, title, message, this.confirmText, enabled, onConfirm, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
