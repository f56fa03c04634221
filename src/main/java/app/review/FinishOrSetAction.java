package app.review;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class FinishOrSetAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ FinishOrSetAction(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final Object invoke() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // $r8$classId 0 expects f$0 to be a MutableState and sets it to true. Any other value
        // expects an IptvEditActivity and finishes it.
        switch (i) {
            case 0:
                Boolean valueOf = Boolean.TRUE;
                ((MutableState) obj).setValue(valueOf);
                return Unit.INSTANCE;
            default:
                int i2 = IptvEditActivity.INIT_MARKER;
                ((IptvEditActivity) obj).finish();
                return Unit.INSTANCE;
        }
    }
}
