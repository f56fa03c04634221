package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.res.BrowseScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledActionComposableCall implements Function2 {
    public final Function0 onRetry;
    public final String subtitle;
    public final String title;

    public TitledActionComposableCall(int i, String title, String subtitle, Function0 onRetry) {
        this.title = title;
        this.subtitle = subtitle;
        this.onRetry = onRetry;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Renders errorCard with the title, subtitle and onRetry, with changed flags always 1.
        // The constructor takes its int before the two strings.
        BrowseScreensKt.errorCard(this.title, this.subtitle, this.onRetry, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
