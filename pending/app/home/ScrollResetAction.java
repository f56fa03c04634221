/*
 * No-argument action that hands the captured lazy list state, coroutine scope and reset-key state
 * to MainScreenKt.scrollToTopIfNeeded each time it is invoked.
 */
package app.home;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollResetAction implements Function0 {
    public final LazyListState $listState;
    public final CoroutineScope $scope;
    /**
     * This state holder is passed through as captured; the action itself neither reads nor writes
     * it.
     */
    public final MutableState $resetKey$delegate;

    public ScrollResetAction(LazyListState listState, CoroutineScope coroutineScope, MutableState state) {
        this.$listState = listState;
        this.$scope = coroutineScope;
        this.$resetKey$delegate = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainScreenKt.scrollToTopIfNeeded(this.$listState, this.$scope, this.$resetKey$delegate);
        return Unit.INSTANCE;
    }
}
