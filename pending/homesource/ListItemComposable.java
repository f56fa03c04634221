/*
 * Draws a list item row through drawListItem, passing on every value captured at construction:
 * colors, selection state, title, leading and trailing content, action handler and click callback,
 * plus the stored change flags.
 */
package homesource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;
import feed.SourceActionHandler;

public final class ListItemComposable implements Function2 {
    public final ColorScheme colorScheme;
    public final boolean selected;
    public final String title;
    public final ComposableLambdaImpl leadingContent;
    public final ComposableLambdaImpl trailingContent;
    public final SourceActionHandler actionHandler;
    public final Function0 onClick;
    /**
     * Change flags the row was built with; invoke reuses them for each later draw.
     */
    public final int changed;

    public ListItemComposable(ColorScheme colorScheme, boolean selected, String title, ComposableLambdaImpl leadingContent, ComposableLambdaImpl trailingContent, SourceActionHandler actionHandler, Function0 onClick, int changed) {
        this.colorScheme = colorScheme;
        this.selected = selected;
        this.title = title;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.actionHandler = actionHandler;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the lowest bit before updateChangedFlags normalises the flags; for
        // example, changed 6 becomes 7.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ManageRowClickListener.drawListItem(this.colorScheme, this.selected, this.title, this.leadingContent, this.trailingContent, this.actionHandler, this.onClick, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
