package app.text;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.MutableState;
import androidx.work.impl.WorkManagerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callback where kinds 1 to 3 and the default each cast the target to a different
 * type.
 */
public final class StateCallback implements Function0 {

    public final int kind;
    public final Object target;

    public StateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                // WorkManager's rescheduling step (cancel stale system jobs, reset and schedule
                // eligible work), run through its public entry point.
                ((WorkManagerImpl) this.target).rescheduleEligibleWork();
                return Unit.INSTANCE;
            case 2:
                // The dispatcher's back-invoked callback: the back press itself.
                ((OnBackPressedDispatcher) this.target).onBackPressed();
                return Unit.INSTANCE;
            case 3:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default:
                TextFieldScrollerPosition textFieldScrollerPosition = (TextFieldScrollerPosition) this.target;
                // Reports whether more scrolling is possible. For example, offset 120 with maximum
                // 300 gives true, and offset 300 gives false.
                return Boolean.valueOf(textFieldScrollerPosition.getOffset() < textFieldScrollerPosition.getMaximum());
        }
    }
}
