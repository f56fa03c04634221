/*
 * Adapts messageCard to the two-argument function form a Composer calls back with, showing the
 * stored title and subtitle.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.res.BrowseScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposableCall implements Function2 {
    public final int changedFlags;
    public final String subtitle;
    public final String title;

    public TextComposableCall(int changedFlags, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are OR-ed with 1, which always sets the lowest bit. Example: 4 becomes
        // 5. The second argument must be an Integer.
        BrowseScreensKt.messageCard(this.title, this.subtitle, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
