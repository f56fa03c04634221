package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import app.settings.actions.PlayerSourcesViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One class for three small actions chosen by kind. Only kind 0 returns something other than Unit:
 * a new PlayerSourcesViewModelFactory on each call.
 */
public final class SwitchLambda implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new PlayerSourcesViewModelFactory((MediaServerDetailActivity) this.target);
            case 1:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                ((IptvPlayerActivity) this.target).switchChannel(1);
                return Unit.INSTANCE;
        }
    }
}
