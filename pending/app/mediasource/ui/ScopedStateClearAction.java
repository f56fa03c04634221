/*
 * Click action that hands a coroutine scope and three MutableState holders to
 * LayoutConstants.launchStateReset on every invocation, keeping no state beyond those references.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedStateClearAction implements Function0 {
    public final MutableState anchor;
    public final MutableState lastIndex;
    public final CoroutineScope scope;
    public final MutableState search;

    /**
     * Parameter names differ from field names: isExpanded is stored as anchor, selectedId as
     * lastIndex, and rowSize as search.
     */
    public ScopedStateClearAction(CoroutineScope coroutineScope, MutableState isExpanded, MutableState selectedId, MutableState rowSize) {
        this.scope = coroutineScope;
        this.anchor = isExpanded;
        this.lastIndex = selectedId;
        this.search = rowSize;
    }

@Override
    public final Object invoke() {
        LayoutConstants.launchStateReset(this.scope, this.anchor, this.lastIndex, this.search);
        return Unit.INSTANCE;
    }
}
