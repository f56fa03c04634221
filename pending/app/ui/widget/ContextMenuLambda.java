/*
 * Holds the arguments of one of two composable calls so either can be replayed later with a
 * Composer. Mode 0 redraws a TitleBar, and mode 1 delegates to the text context menu dropdown
 * provider. The constructor used fixes the mode, and invoke casts payload, extra and callback back
 * to the types that mode stored, so constructors and branches must stay in step.
 */
package app.ui.widget;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Context menu lambda (TitleBar).
 */
public final class ContextMenuLambda implements Function2 {
    public final int mode;  // 0 = TitleBar, 1 = ContextMenu
    public final Object payload;  // String for TitleBar, TextContextMenuSession for ContextMenu
    public final Object extra;  // Function3 for TitleBar, TextContextMenuDataProvider for ContextMenu
    public final Function0 callback;
    /**
     * Changed-flags value captured at construction. Inside invoke a parameter with the same name
     * shadows it, so invoke must read this.flags to get the captured value.
     */
    public final int flags;

    public ContextMenuLambda(String title, Function0 onClick, Function3 content, int reserved, int changedFlags) {
        this.mode = 0;
        this.payload = title;
        this.callback = onClick;
        this.extra = content;
        this.flags = changedFlags;
    }

    public ContextMenuLambda(TextContextMenuSession session, TextContextMenuDataProvider provider, Function0 menuActions, int changedFlags) {
        this.mode = 1;
        this.payload = session;
        this.extra = provider;
        this.callback = menuActions;
        this.flags = changedFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        switch (mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) flags).intValue();
                // The TitleBar branch passes updateChangedFlags(1) as the changed value and the
                // captured flags as the int argument that follows it.
                int updated = RecomposeScopeImplKt.updateChangedFlags(1);
                Function3 content = (Function3) extra;
                int extraFlags = this.flags;
                ComposeComponents.TitleBar((String) payload, callback, content, composer2, updated, extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer3 = (Composer) composer;
                ((Integer) flags).intValue();
                Function0 menuActions = callback;
                // The second branch returns the provider call's result directly instead of Unit.
                // It passes the captured flags first and the menu actions last.
                return DefaultTextContextMenuDropdownProvider_androidKt.a(this.flags, (TextContextMenuSession) payload, (TextContextMenuDataProvider) extra, composer3, menuActions);
            }
        }
    }
}
