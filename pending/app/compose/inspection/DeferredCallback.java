/*
 * A deferred no-argument action whose behaviour is chosen by kind; invoke casts target and value
 * to the types that kind expects, so a mismatched pair fails with ClassCastException only when
 * invoked.
 */
package app.compose.inspection;

import androidx.compose.runtime.tooling.CompositionErrorContextImpl;

import com.melrelio.app.ui.iptv.IptvActivity;

import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredCallback implements Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public DeferredCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 returns the helper's own result, and kind 1 passes value to a one-argument
        // callback.
        switch (this.kind) {
            case 0:
                return CompositionErrorContextImpl.a((CompositionErrorContextImpl) this.target, this.value);
            case 1:
                ((Function1) this.target).invoke((PlaybackRecord) this.value);
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here; the target must be an IptvActivity and the
            // value a String.
            default:
                IptvActivity iptvActivity = (IptvActivity) this.target;
                iptvActivity.query = (String) this.value;
                iptvActivity.refresh();
                return Unit.INSTANCE;
        }
    }
}
