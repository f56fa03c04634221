/*
 * Composable body that, when the composer says to run, composes one indexed item from the held
 * AutoHideRunnable's first and second values plus the content holder. Otherwise it skips to the
 * group end. The two ints are read on each run, not copied at construction.
 */
package app.motion;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ComposableStateContent implements Function2 {

    public final AutoHideRunnable autoHideRunnable;

    public final ComposeContentHolder content;

    public ComposableStateContent(AutoHideRunnable autoHideRunnable, ComposeContentHolder composeContentHolder) {
        this.autoHideRunnable = autoHideRunnable;
        this.content = composeContentHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            AutoHideRunnable autoHideRunnable = this.autoHideRunnable;
            // Passes 0 as changed flags, so the callee receives no change information from this
            // call site.
            ComposableContent.composeIndexedItem(autoHideRunnable.first, autoHideRunnable.second, this.content, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
