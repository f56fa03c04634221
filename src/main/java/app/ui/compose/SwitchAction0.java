/*
 * A no-argument action whose kind decides which target it acts on; the two non-zero kinds return
 * Unit.
 */
package app.ui.compose;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchAction0 implements Function0 {
    /**
     * 0 is the ScrollNode path, 1 opens a dialog on a DanmuSettingsActivity, and any other value
     * clears a boolean state.
     */
    public final int kind;
    public final Object target;

    public SwitchAction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns the scroll position as a Float, not Unit.
                return (float) ((ScrollNode) target).getState().getValue();
            case 1:
                // Reads a static field so the activity class is initialized.
                int stable = DanmuSettingsActivity.$stable;
                ((DanmuSettingsActivity) target).showDanmuEditDialog(null);
                return Unit.INSTANCE;
            default:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
