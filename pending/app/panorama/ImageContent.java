/*
 * Stores the arguments of a StyledComponents.ImageCard call and replays them into the Composer
 * passed to invoke. The arguments are an image URL, a colour scheme, a modifier, an alpha, a clip
 * switch and a content scale.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageContent implements Function2 {
    public final float alpha;
    public final boolean clip;
    public final ContentScale scale;
    public final int flags;
    public final int extraFlags;
    public final ColorScheme state;
    public final Modifier modifier;
    public final String url;

    public ImageContent(String url, ColorScheme colorScheme, Modifier modifier, float alpha, boolean clip, ContentScale scale, int flags, int extraFlags) {
        this.url = url;
        this.state = colorScheme;
        this.modifier = modifier;
        this.alpha = alpha;
        this.clip = clip;
        this.scale = scale;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // Sets the low bit on the stored flags before updateChangedFlags, so flags 0 become 1.
        // extraFlags goes through untouched as the final argument, after the Composer and the
        // changed flags, following ImageCard's parameter order rather than this constructor's.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ContentScale scale = this.scale;
        int extraFlags = this.extraFlags;
        StyledComponents.ImageCard(this.url, this.state, this.modifier, this.alpha, this.clip, scale, composerImpl, $changed, extraFlags);
        return Unit.INSTANCE;
    }
}
