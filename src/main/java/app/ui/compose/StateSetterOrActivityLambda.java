/*
 * kind chooses one of two actions on the single stored target. Kind 0 sets a MutableState to true
 * and returns Unit. Any other kind returns the IptvRepository instance for an IptvManageActivity.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterOrActivityLambda implements Function0 {

    public final int kind;
    public final Object target;

    public StateSetterOrActivityLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                break;
            default:
                int initialIndex = IptvManageActivity.$stable;
                // Here target must be an IptvManageActivity or the cast throws. The repository is
                // returned in place of Unit.
                return IptvRepository.Companion.getInstance((IptvManageActivity) this.target);
        }
        return Unit.INSTANCE;
    }
}
