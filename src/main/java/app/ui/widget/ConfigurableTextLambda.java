/*
 * Captures every argument of one AliyunLoginHelper.showLoginDialog call so the dialog can be
 * recomposed later with a fresh Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.aliyun2.AliyunLoginHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes showLoginDialog() with all parameters.
 */
public final class ConfigurableTextLambda implements Function2 {
    public final String title;
    public final Function0 onDismiss;
    public final String subtitle;
    public final float width;
    /**
     * Body slot for the dialog, cast to a two-argument Function2 at the call.
     */
    public final ComposableLambdaImpl content;
    /**
     * Changed bits from the original call. Invoke ORs in bit 0 before passing them through
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Passed unchanged as the last int argument.
     */
    public final int extraFlags;

    public ConfigurableTextLambda(String title, Function0 onDismiss, String subtitle, float width, ComposableLambdaImpl content, int changedFlags, int extraFlags) {
        this.title = title;
        this.onDismiss = onDismiss;
        this.subtitle = subtitle;
        this.width = width;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        // Replays showLoginDialog with the captured title, dismiss action, subtitle, width and
        // content, in that order. The incoming flags are unboxed and ignored.
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // Example: a captured changedFlags of 6 becomes 7 after OR 1, and updateChangedFlags(7)
        // supplies the changed argument for the replayed call.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambdaImpl block = this.content;
        int extra = this.extraFlags;
        AliyunLoginHelper.INSTANCE.showLoginDialog(this.title, this.onDismiss, this.subtitle, this.width, (kotlin.jvm.functions.Function2) block, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
