/*
 * Installs the pager's accessibility paging actions on a semantics receiver. A vertical pager gets
 * page up and page down, and a horizontal one gets page left and page right. Each action object is
 * built from the same pager state and coroutine scope, and each AccessibilityAction has a null
 * label.
 */
package app.scroll;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class PagerSemanticsAction implements Function1 {

    public final boolean vertical;
    public final PagerState pagerState;
    public final CoroutineScope scope;

    public PagerSemanticsAction(boolean vertical, PagerState pagerState, CoroutineScope scope) {
        this.vertical = vertical;
        this.pagerState = pagerState;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object receiver) {
        // The receiver is cast to SemanticsConfiguration in both branches, so any other receiver
        // type fails there with a ClassCastException.
        SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) receiver;
        PagerState pagerState = this.pagerState;
        boolean vertical = this.vertical;
        CoroutineScope coroutineScope = scope;
        // The orientation fixed at construction picks exactly one pair of keys and never sets the
        // other pair, so a vertical pager offers no left or right paging action, and a horizontal
        // one offers no up or down action.
        if (vertical) {
            androidx.compose.foundation.pager.e_2 pageUpAction =
                    new androidx.compose.foundation.pager.e_2(pagerState, coroutineScope);
            int unusedProperty = SemanticsPropertiesKt.a;
            SemanticsPropertyKey pageUp = SemanticsActions.getPageUp();
            AccessibilityAction accessibilityAction =
                    new AccessibilityAction(null, pageUpAction);
            SemanticsConfiguration configuration = (SemanticsConfiguration) semanticsPropertyReceiver;
            // Setting a key replaces any action already stored under it, so running this block
            // again still leaves one action per key.
            configuration.set(pageUp, accessibilityAction);
            androidx.compose.foundation.pager.f_2 pageDownAction =
                    new androidx.compose.foundation.pager.f_2(pagerState, coroutineScope);
            configuration.set(SemanticsActions.getPageDown(),
                    new AccessibilityAction(null, pageDownAction));
        } else {
            androidx.compose.foundation.pager.g_2 pageLeftAction =
                    new androidx.compose.foundation.pager.g_2(pagerState, coroutineScope);
            int unusedProperty = SemanticsPropertiesKt.a;
            SemanticsPropertyKey pageLeft = SemanticsActions.getPageLeft();
            AccessibilityAction accessibilityAction = new AccessibilityAction(null, pageLeftAction);
            SemanticsConfiguration configuration = (SemanticsConfiguration) semanticsPropertyReceiver;
            configuration.set(pageLeft, accessibilityAction);
            androidx.compose.foundation.pager.h_2 pageRightAction =
                    new androidx.compose.foundation.pager.h_2(pagerState, coroutineScope);
            configuration.set(SemanticsActions.getPageRight(),
                    new AccessibilityAction(null, pageRightAction));
        }
        // Returns Unit, because all the work is done through the writes to the configuration.
        return Unit.INSTANCE;
    }
}
