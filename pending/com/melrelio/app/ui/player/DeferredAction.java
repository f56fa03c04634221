/*
 * Runs one of two actions chosen by kind. Kind 0 steps a SubtitleSettingsDialog back one page, and
 * any other kind writes a localized string into a MutableState. The target must have the type its
 * kind expects, or the cast fails.
 */
package com.melrelio.app.ui.player;

import app.analytics.StringResources;
import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object $target;

    public DeferredAction(int kind, Object obj) {
        this.kind = kind;
        this.$target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SubtitleSettingsDialog subtitleSettingsDialog = (SubtitleSettingsDialog) this.$target;
                // returns to the previous page and its position
                Pair pair = (Pair) subtitleSettingsDialog.pageHistory.removeLastOrNull();
                // When the history is empty, removeLastOrNull gives null and nothing changes.
                // Otherwise the saved page name is restored before buildPage is called with the
                // saved position.
                if (pair != null) {
                    subtitleSettingsDialog.currentPage = (String) pair.getFirst();
                    subtitleSettingsDialog.buildPage(((Number) pair.getSecond()).intValue());
                }
                return Unit.INSTANCE;
            default:
                String text = StringResources.getLocalizedString(2131887127);
                ((MutableState) this.$target).setValue(text);
                return Unit.INSTANCE;
        }
    }
}
