/*
 * Holds a coroutine scope and three MutableState holders, and on each invoke passes them in that
 * order to LayoutConstants.launchStateReset, the same call ScopedStateClearAction makes.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ScopedStateResetAction implements Function0 {
    public final MutableState anchor;
    public final MutableState lastIndex;
    public final CoroutineScope scope;
    public final MutableState search;

    /**
     * isExpanded, selectedId and rowSize are kept as anchor, lastIndex and search; the argument
     * order into launchStateReset follows the fields.
     */
    public ScopedStateResetAction(CoroutineScope coroutineScope, MutableState isExpanded, MutableState selectedId, MutableState rowSize) {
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
