/*
 * Passes the captured key and the uiState's firstItems to a two-argument callback when invoked.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.detail.DetailUiState;

public final class InvokeWithListAction implements Function0 {
    public final Function2 onResult;
    public final String key;
    public final DetailUiState uiState;

    public InvokeWithListAction(Function2 onResult, String key, DetailUiState uiState) {
        this.onResult = onResult;
        this.key = key;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        // firstItems is read when the action runs, not when it is built, so it reflects the
        // field's value at that moment.
        this.onResult.invoke(this.key, this.uiState.firstItems);
        return Unit.INSTANCE;
    }
}
