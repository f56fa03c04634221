/*
 * Draws the icon for the captured media type with the stored modifier and size each time the
 * composer restarts this scope.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import catalog.MediaType2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaB implements Function2 {
    public final MediaType2 mediaType;
    public final Modifier modifier;
    public final float size;

    public ContentLambdaB(MediaType2 mediaType2, Modifier modifier, float f, int i) {
        this.mediaType = mediaType2;
        this.modifier = modifier;
        this.size = f;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are always 1, the force bit, so drawMediaTypeIcon never skips. The final 0
        // marks no parameter as defaulted, so the captured modifier and size always apply.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        FileUtilsKt.drawMediaTypeIcon(this.mediaType, modifier, this.size, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
