/*
 * Holds the arguments of one ComposeComponents.ContentScreen call, namely a title, subtitle,
 * header lambda and content function, so the screen can recompose with a fresh Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes content screen composable.
 */
public final class TitleLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * Stored as a ComposableLambdaImpl and cast to Function2 where it is passed on.
     */
    public final ComposableLambdaImpl header;
    /**
     * A one-argument function, passed right after the header.
     */
    public final Function1 content;
    /**
     * Bit 0 is ORed in before updateChangedFlags, so a captured 4 becomes 5.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the trailing int argument.
     */
    public final int extraFlags;

    public TitleLambda(String title, String subtitle, ComposableLambdaImpl header, Function1 content, int changedFlags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.header = header;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        // Replays ContentScreen with the captured title, subtitle, header and content. The
        // incoming flags are unboxed and ignored.
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function1 content = this.content;
        int extra = this.extraFlags;
        ComposeComponents.ContentScreen(this.title, this.subtitle, (kotlin.jvm.functions.Function2) this.header, content, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
