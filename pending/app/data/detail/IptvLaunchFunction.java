/*
 * Zero-argument callback whose type selects both the behavior and how target is cast. Type 0 reads
 * an Offset from a State. Any other type starts IptvEditActivity from an IptvActivity and returns
 * Unit.
 */
package app.data.detail;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import com.melrelio.app.ui.iptv.IptvActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IptvLaunchFunction implements Function0 {
    public final int type;
    public final Object target;

    public IptvLaunchFunction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.type) {
            case 0:
                {
                    int magnifierFlag = SelectionMagnifierKt.a;
                    // Returns the State's current value unchanged, so target must be a State
                    // holding an Offset or the cast throws ClassCastException.
                    return (Offset) ((State) target).getValue();
                }
            default:
                {
                    int iptvFlag = IptvActivity.initFlag;
                    Context context = (IptvActivity) target;
                    // Puts an explicit null "source" extra. On the receiving side, getStringExtra
                    // yields null for it, just as it would for a missing key.
                    context.startActivity(new Intent(context, IptvEditActivity.class).putExtra("source", (String) null));
                    return Unit.INSTANCE;
                }
        }
    }
}
