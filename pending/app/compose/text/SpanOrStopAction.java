/*
 * No-argument action with two behaviours picked by kind. Kind 0 returns whatever ShaderBrushSpan.a
 * yields for the owning span; other kinds hide the IPTV player's panel and return Unit.
 */
package app.compose.text;

import androidx.compose.ui.text.platform.style.ShaderBrushSpan;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SpanOrStopAction implements Function0 {
    public final int kind;
    /**
     * The runtime type of owner must match kind, or the cast in invoke throws.
     */
    public final Object owner;

    public SpanOrStopAction(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShaderBrushSpan.a((ShaderBrushSpan) this.owner);
            default:
                ((IptvPlayerActivity) this.owner).hidePanel();
                return Unit.INSTANCE;
        }
    }
}
