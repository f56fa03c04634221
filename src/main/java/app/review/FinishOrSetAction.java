package app.review;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class FinishOrSetAction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ FinishOrSetAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 expects target to be a MutableState and sets it to true. Any other value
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
