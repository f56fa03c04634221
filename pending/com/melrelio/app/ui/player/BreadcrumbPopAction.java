/*
 * Goes back one level in the subtitle settings menu. It pops the last pair from menuStack, makes
 * its first element the current menu and rebuilds the menu. An empty stack leaves the dialog
 * unchanged.
 */
package com.melrelio.app.ui.player;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class BreadcrumbPopAction implements Function0 {
    public final SubtitleSettingsDialog owner;

    public BreadcrumbPopAction(SubtitleSettingsDialog subtitleSettingsDialog) {
        this.owner = subtitleSettingsDialog;
    }

    @Override
    public final Object invoke() {
        SubtitleSettingsDialog dialog = this.owner;
        Pair pair = (Pair) CollectionsKt.removeLastOrNull(dialog.menuStack);
        if (pair != null) {
            dialog.currentMenu = (String) pair.getFirst();
            ((Number) pair.getSecond()).intValue();
            dialog.rebuildMenu();
        }
        return Unit.INSTANCE;
    }
}
