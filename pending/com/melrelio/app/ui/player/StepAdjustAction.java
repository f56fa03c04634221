/*
 * Function0 with two behaviors chosen by kind. Kind 0 lowers the PlaybackSpeedController's value
 * by one 0.01 step, the counterpart of IncreaseStepAction. Any other kind sets the
 * MediaDetailActivity's activeDialog snapshot state to null, and Compose readers of that state see
 * the change.
 */
package com.melrelio.app.ui.player;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StepAdjustAction implements Function0 {
    public final int kind;

    public final Object target;

    public StepAdjustAction(int kind, Object o) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((PlaybackSpeedController) this.target).adjust(-0.01d);
                return Unit.INSTANCE;
            default:
                int i = MediaDetailActivity.stability;
                ((SnapshotMutableStateImpl) ((MediaDetailActivity) this.target).activeDialog).setValue(null);
                return Unit.INSTANCE;
        }
    }
}
