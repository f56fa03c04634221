/*
 * Function that triggers the stored OnBackPressedDispatcher when invoked and then returns Unit.
 */
package ui;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackPressedAction implements Function0 {
    public final OnBackPressedDispatcher dispatcher;

    public BackPressedAction(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        // Runs the most recently added enabled callback, or the dispatcher's fallback when no
        // callback is enabled.
        this.dispatcher.onBackPressed();
        return Unit.INSTANCE;
    }
}
