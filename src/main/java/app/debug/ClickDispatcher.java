/*
 * Routes clicks by kind: kind 0 runs a settings item's optional onClick, and every other kind
 * finishes a bottom-sheet activity.
 */
package app.debug;

import android.view.View;

import app.iptv.ui.BottomSheetActivity;
import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int $kind;
    /**
     * Its type must match kind, a SettingsItem for 0 and a BottomSheetActivity for anything else,
     * or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.$kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.$kind) {
            case 0:
                Function0 onClick = ((SettingsItem) this.target).onClick;
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            default:
                ((BottomSheetActivity) this.target).finish();
                break;
        }
    }
}
