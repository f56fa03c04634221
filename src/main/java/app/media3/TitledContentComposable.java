/*
 * Function2 that draws MediaCardsKt.ImageCard from a stored title, subtitle, size, Modifier, click
 * and long-click actions, MediaType2 and inner content. One invocation with a Composer redraws the
 * card from these values.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import catalog.MediaType2;

public final class TitledContentComposable implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * width and height are floats handed unchanged to ImageCard, with no unit conversion here.
     */
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final MediaType2 type;
    public final ComposableLambdaImpl content;
    /**
     * changedFlags is OR'd with 1 for updateChangedFlags on each call, e.g. 0 goes out as 1 and 8
     * as 9, while flags reaches ImageCard unchanged.
     */
    public final int changedFlags;
    public final int flags;

    public TitledContentComposable(String title, String subtitle, float width, float height, Modifier modifier, Function0 onClick, Function0 onLongClick, MediaType2 type, ComposableLambdaImpl content, int changedFlags, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.type = type;
        this.content = content;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // content is cast to Function3 here, so content that does not implement it fails with
        // ClassCastException. The changed Integer must be non-null.
        MediaCardsKt.ImageCard(this.title, this.subtitle, this.width, this.height, this.modifier, this.onClick, this.onLongClick, this.type, (kotlin.jvm.functions.Function3) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
