/*
 * Function2 that draws a section header through BrowseScreensKt.sectionHeader from a stored title,
 * FocusRequester, Modifier and click action, so the same header can be drawn again from these
 * values.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.res.BrowseScreensKt;

public final class FocusableTextComposable implements Function2 {
    public final String title;
    public final FocusRequester focusRequester;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int flags;

    public FocusableTextComposable(String title, FocusRequester focusRequester, Modifier modifier, Function0 onClick, int changedFlags, int flags) {
        this.title = title;
        this.focusRequester = focusRequester;
        this.modifier = modifier;
        this.onClick = onClick;
        // flags goes unchanged as the last argument of sectionHeader and is kept apart from the
        // changed mask, which is always updateChangedFlags(1).
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        BrowseScreensKt.sectionHeader(this.title, this.focusRequester, this.modifier, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
        return Unit.INSTANCE;
    }
}
