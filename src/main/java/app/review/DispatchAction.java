package app.review;


import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.player.PlayerActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DispatchAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 expects target to be a Function1 and calls it with null. Any other value
        // expects an IptvActivity and opens the editor for a new IPTV source.
        switch (i) {
            case 0:
                ((Function1) obj).invoke((Object) null);
                return Unit.INSTANCE;
            default:
                int i2 = IptvActivity.INIT_MARKER;
                return new PlayerActionCallback((IptvActivity) obj, 1).invoke();
        }
    }
}
