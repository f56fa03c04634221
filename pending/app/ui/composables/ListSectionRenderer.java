/*
 * Captures every argument of CommonComposables.renderListSection and re-issues that call with the
 * composer supplied to invoke. The arguments include the selected index, three single-argument
 * change callbacks and one action callback, all passed through untouched.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ListSectionRenderer implements Function2 {
    public final List items;
    public final String title;
    public final ComposeContentHolder contentHolder;
    public final int selectedIndex;
    public final String subtitle;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function0 onAction;
    public final Function1 onThirdChange;
    /**
     * These are the change flags recorded when the renderer was created. Every replay reuses them
     * and ignores the Integer handed to invoke.
     */
    public final int changed;

    public ListSectionRenderer(List list, String str, ComposeContentHolder composeContentHolder, int i, String str2, Function1 function1, Function1 function12, Function0 function0, Function1 function13, int i2) {
        this.items = list;
        this.title = str;
        this.contentHolder = composeContentHolder;
        this.selectedIndex = i;
        this.subtitle = str2;
        this.onFirstChange = function1;
        this.onSecondChange = function12;
        this.onAction = function0;
        this.onThirdChange = function13;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is ORed in before updateChangedFlags so the replayed section is forced to
        // run. The argument order below must match renderListSection exactly: the three Function1
        // callbacks share a type, so a swap would still compile.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        CommonComposables.renderListSection(items, title, contentHolder, selectedIndex, subtitle, onFirstChange, onSecondChange, onAction, onThirdChange, composerImpl, updatedChanged);
        return Unit.INSTANCE;
    }
}
