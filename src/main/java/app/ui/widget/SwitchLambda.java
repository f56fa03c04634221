/*
 * Replays one AliyunLoginHelper.showActionButton call with its captured label, modifier, enabled
 * state and click action, so the button can recompose with a fresh Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.aliyun2.AliyunLoginHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Switch lambda (ActionButton).
 */
public final class SwitchLambda implements Function2 {
    public final String label;
    public final Modifier modifier;
    /**
     * Forwarded as the third argument, right after the modifier.
     */
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Changed bits of the first call. Invoke forces bit 0 on before updateChangedFlags, so a
     * captured 8 becomes 9.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the last int argument.
     */
    public final int extraFlags;

    public SwitchLambda(String label, Modifier modifier, boolean enabled, Function0 onClick, int changedFlags, int extraFlags) {
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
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
        // The incoming flags are unboxed but never reach showActionButton.
        AliyunLoginHelper.INSTANCE.showActionButton(this.label, this.modifier, this.enabled, action, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
