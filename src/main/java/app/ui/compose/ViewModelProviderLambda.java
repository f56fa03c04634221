/*
 * Kind 0 sets the stored MutableState to true and returns Unit. Any other kind obtains the
 * PlayerViewModel for the stored IptvPlayerActivity through a ViewModelProvider.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelProvider;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelProviderLambda implements Function0 {

    public final int kind;
    public final Object activity;

    public ViewModelProviderLambda(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.activity).setValue(Boolean.TRUE);
                break;
            default:
                int defaultIndex = IptvPlayerActivity.DEFAULT_INDEX;
                // ViewModelProvider.get returns the instance already held in the activity's
                // ViewModelStore when there is one, so repeated invokes share one PlayerViewModel.
                return new ViewModelProvider((IptvPlayerActivity) this.activity).get(PlayerViewModel.class);
        }
        return Unit.INSTANCE;
    }
}
