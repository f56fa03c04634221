/*
 * Tag 0 treats the target as a MutableState and sets it to false. Other tags treat it as an
 * IptvPlayerActivity, look up its current channel, and play it again. A target of the wrong type
 * for its tag throws ClassCastException.
 */
package app.ui.shared;

import androidx.compose.runtime.MutableState;

import app.data.store.IptvChannel;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0 clears the captured flag; any other kind replays the current channel if there is one.
public final class GeneralSettingsAction implements Function0 {
    public final int kind;
    public final Object target;

    public GeneralSettingsAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MutableState state = (MutableState) this.target;
                int unused = GeneralSettingsActivity.INIT_MARKER;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                int unused = IptvPlayerActivity.INIT_MARKER;
                IptvPlayerActivity activity = (IptvPlayerActivity) this.target;
                IptvChannel current = activity.findCurrentChannel();
                // findCurrentChannel can return null. In that case nothing plays and the call
                // still returns Unit.
                if (current != null) {
                    activity.playChannel(current);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
