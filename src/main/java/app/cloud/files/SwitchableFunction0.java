/*
 * No-argument function whose kind picks the behaviour. Kind 0 runs the TVCloudStorageFragment's
 * cloudStorage action and returns its Boolean result, or false when that field is null. Any other
 * kind sets the target MutableState to DisplayMode.ICON_TEXT and returns Unit.
 */
package app.cloud.files;

import androidx.compose.runtime.MutableState;

import app.mediasource.ui.DisplayMode;
import app.player.ui.FocusTabAction;

import com.melrelio.app.ui.home.cloud.TVCloudStorageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchableFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FocusTabAction action = ((TVCloudStorageFragment) this.target).cloudStorage;
                // The result is cast to Boolean and unboxed, so the action must return a non-null
                // Boolean.
                return action != null ? ((Boolean) action.invoke()).booleanValue() : false;
            }
            default:
                ((MutableState) this.target).setValue(DisplayMode.ICON_TEXT);
                return Unit.INSTANCE;
        }
    }
}
