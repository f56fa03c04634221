/*
 * One Function1 that does one of two jobs, chosen by kind. Kind 0 writes a Boolean into a
 * MutableState target. Any other kind maps an index to a panel name and shows that panel on the
 * IptvPlayerActivity target. The target must match the kind or the cast throws.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChoiceCallback implements Function1 {
    public final int kind;
    public final Object target;

    public ChoiceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Boolean visible = (Boolean) arg;
                ((MutableState) this.target).setValue(visible);
                return Unit.INSTANCE;
            default:
                int index = ((Number) arg).intValue();
                // Only 0 selects channels; 1, 2 or a negative index all select guide.
                String panel = index == 0 ? "channels" : "guide";
                ((IptvPlayerActivity) this.target).showPanel(panel);
                return Unit.INSTANCE;
        }
    }
}
