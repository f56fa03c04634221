/*
 * A single tagged Function0 whose tag picks one of four actions on the held target. Only tag 2
 * returns a value. The other tags return Unit after their side effect.
 */
package app.ui.compose;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.DelegatableNodeKt;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.JobKt;

/**
 * Action chosen by the tag; target must hold the type that tag casts to.
 */
public final class DispatchAction2 implements Function0 {

    public final int kind;
    public final Object target;

    public DispatchAction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((MutableState) obj).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Tag 1 throws CancellationException if the job in this coroutine context has been
                // cancelled. Otherwise it returns normally.
                JobKt.ensureActive((CoroutineContext) obj);
                return Unit.INSTANCE;
            case 2:
                int i2 = IptvPlayerActivity.stability;
                // Tag 2 returns the IptvRepository instance for the given activity, not Unit. The
                // static field read just before it is not used.
                return IptvRepository.Companion.getInstance((IptvPlayerActivity) obj);
            default:
                // Any other tag finds the layout node behind the text field semantics node and
                // asks it for autofill. A negative or out-of-range tag therefore also lands here.
                DelegatableNodeKt.requireLayoutNode((CoreTextFieldSemanticsModifierNode) obj).requestAutofill$ui_release();
                return Unit.INSTANCE;
        }
    }
}
