package app.review;


import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.player.PlayerActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DispatchAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ DispatchAction(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final Object invoke() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // $r8$classId 0 expects f$0 to be a Function1 and calls it with null. Any other value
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
