/*
 * No-argument callback that triggers the stored dispatcher's back handling each time it is invoked
 * and returns Unit, so it can be passed where a Kotlin function value is expected.
 */
package app.util2;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackPressedCallback implements Function0 {
    public final OnBackPressedDispatcher $onBackPressedDispatcher;

    public BackPressedCallback(OnBackPressedDispatcher onBackPressedDispatcher) {
        this.$onBackPressedDispatcher = onBackPressedDispatcher;
    }

    @Override
    public final Object invoke() {
        this.$onBackPressedDispatcher.onBackPressed();
        return Unit.INSTANCE;
    }
}
