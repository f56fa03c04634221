package app.home.pane;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.widget.ComposeComponents;

/**
 * Composable body that shows the app logo at 20dp.
 */
public final class ComposableSurface implements Function2 {
    public ComposableSurface() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object value) {
        Composer impl = (Composer) composer;
        int changed = (Integer) value;
        // Skips to the group end when the low two flag bits equal 2, and otherwise draws the
        // logo.
        if (impl.shouldExecute((changed & 3) != 2, changed & 1)) {
            ComposeComponents.AppLogo(20f, impl, 6, 0);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
