/*
 * No-argument callback that performs one of four actions on a stored target, chosen by kind. It
 * presses back on a dispatcher, finishes the guide activity, cancels a text drag, or tests whether
 * an offset provider returns a specified offset. The first three actions return Unit and the last
 * returns a Boolean.
 */
package app.util2;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.OffsetProvider;

import com.melrelio.app.ui.iptv.IptvGuideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatchFunction implements Function0 {
    /**
     * Selects the branch in invoke; target must be of the type that branch casts to, or invoke
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionDispatchFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((OnBackPressedDispatcher) obj).onBackPressed();
                return Unit.INSTANCE;
            case 1:
                ((IptvGuideActivity) obj).finish();
                return Unit.INSTANCE;
            case 2:
                ((TextDragObserver) obj).onCancel();
                return Unit.INSTANCE;
            default:
                long l = ((OffsetProvider) obj).provide_F1C5BW0();
                // True when the provided offset is not the packed "unspecified" value.
                return (l & 9223372034707292159L) != 9205357640488583168L;
        }
    }
}
