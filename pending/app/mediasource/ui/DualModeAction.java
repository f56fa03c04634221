/*
 * Zero-argument action that branches on kind: 0 builds a new ServerDetailController for a detail
 * activity, and any other value sets a MutableState to true.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;

import app.serverdetail.ServerDetailController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DualModeAction implements Function0 {
    public final int kind;
    public final Object target;

    public DualModeAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                // A fresh controller is created on every call; nothing is cached here.
                result = new ServerDetailController((MediaServerDetailActivity) this.target);
                break;
            default:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                // This branch requires target to be a MutableState, and it returns only Unit.
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
