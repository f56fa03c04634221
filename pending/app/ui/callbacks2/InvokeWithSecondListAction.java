/*
 * Works like InvokeWithListAction but hands the callback the uiState's secondItems together with
 * the captured key.
 */
package app.ui.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media.detail.DetailUiState;

public final class InvokeWithSecondListAction implements Function0 {
    public final Function2 onResult;
    public final String key;
    public final DetailUiState uiState;

    public InvokeWithSecondListAction(Function2 onResult, String key, DetailUiState uiState) {
        this.onResult = onResult;
        this.key = key;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        // secondItems is read from uiState each time the action runs, not copied when the action
        // is built.
        this.onResult.invoke(this.key, this.uiState.secondItems);
        return Unit.INSTANCE;
    }
}
