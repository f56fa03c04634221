/*
 * A no-argument function that applies the stored action to the stored payload. The cast depends on
 * kind: 0 treats the payload as a PlaybackRecord, and any other kind treats it as a
 * DiscoveredMediaServer. A payload of the wrong type fails the cast.
 */
package app.media3;

import app.media.DiscoveredMediaServer;
import app.media.PlaybackRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchActionInvoker implements Function0 {
    public final Function1 action;
    public final Object payload;
    public final int kind;

    public SwitchActionInvoker(int i, Object obj, Function1 action) {
        this.kind = i;
        this.action = action;
        this.payload = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke((PlaybackRecord) this.payload);
                break;
            default:
                this.action.invoke((DiscoveredMediaServer) this.payload);
                break;
        }
        return Unit.INSTANCE;
    }
}
