/*
 * Content lambda that renders ComposeDialogs.Card with the stored color scheme and the stored
 * composable lambda as its body. It passes a fixed changed value through updateChangedFlags and
 * reads only the Composer argument.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaContentWrapper implements Function2 {
    public final PanoramaColorScheme colors;
    /**
     * This is the card's body. It is handed to Card rather than invoked here, and the
     * constructor's changed argument is not kept.
     */
    public final ComposableLambdaImpl content;

    public LambdaContentWrapper(PanoramaColorScheme colors, ComposableLambdaImpl content, int changed) {
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        ComposeDialogs.Card(colors, content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
